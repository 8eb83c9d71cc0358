/*
 * Gives typed access to the views of the member_profile layout, whose root is a ConstraintLayout.
 * inflate builds the layout and hands its root to bind. bind resolves every child view by id, in
 * declaration order, and throws naming the first missing id. The private constructor then stores
 * the root along with each found view in final fields. memberProfile is filled from the root
 * itself rather than by a lookup, so it and getRoot return the same object.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class MemberProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeTrophy1;

  @NonNull
  public final ImageView badgeTrophy2;

  @NonNull
  public final ImageView badgeTrophy3;

  @NonNull
  public final LinearLayout itemHighFives;

  @NonNull
  public final LinearLayout itemPhotos;

  @NonNull
  public final LinearLayout itemRow;

  @NonNull
  public final TextView itemRowHighFives;

  @NonNull
  public final TextView itemRowPhotos;

  @NonNull
  public final TextView itemRowTrophies;

  @NonNull
  public final TextView itemRowVenues;

  @NonNull
  public final LinearLayout itemTrophies;

  @NonNull
  public final LinearLayout itemVenue;

  /**
   * Not a child: bind assigns the root itself here, so no id lookup or null check applies to it.
   */
  @NonNull
  public final ConstraintLayout memberProfile;

  @NonNull
  public final TextView memberSince;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final LinearLayout profileSection;

  @NonNull
  public final LinearLayout profileTrophyParent;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view; the
   * constructor stores the arguments without further checks.
   */
  private MemberProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeTrophy1,
      @NonNull ImageView badgeTrophy2, @NonNull ImageView badgeTrophy3,
      @NonNull LinearLayout itemHighFives, @NonNull LinearLayout itemPhotos,
      @NonNull LinearLayout itemRow, @NonNull TextView itemRowHighFives,
      @NonNull TextView itemRowPhotos, @NonNull TextView itemRowTrophies,
      @NonNull TextView itemRowVenues, @NonNull LinearLayout itemTrophies,
      @NonNull LinearLayout itemVenue, @NonNull ConstraintLayout memberProfile,
      @NonNull TextView memberSince, @NonNull ImageView profileImage, @NonNull TextView profileName,
      @NonNull LinearLayout profileSection, @NonNull LinearLayout profileTrophyParent) {
    this.rootView = rootView;
    this.badgeTrophy1 = badgeTrophy1;
    this.badgeTrophy2 = badgeTrophy2;
    this.badgeTrophy3 = badgeTrophy3;
    this.itemHighFives = itemHighFives;
    this.itemPhotos = itemPhotos;
    this.itemRow = itemRow;
    this.itemRowHighFives = itemRowHighFives;
    this.itemRowPhotos = itemRowPhotos;
    this.itemRowTrophies = itemRowTrophies;
    this.itemRowVenues = itemRowVenues;
    this.itemTrophies = itemTrophies;
    this.itemVenue = itemVenue;
    this.memberProfile = memberProfile;
    this.memberSince = memberSince;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profileSection = profileSection;
    this.profileTrophyParent = profileTrophyParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the ConstraintLayout root, which bind casts,
    // instead of parent; parent only provides layout parameters.
    View root = inflater.inflate(R.layout.member_profile, parent, false);
    // This branch needs a non-null parent; a null parent with attachToParent true throws
    // NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The block runs top to bottom; a break from any lookup skips the remaining lookups and the
    // constructor call.
    missingId: {
      // The three badge ids use underscored resource names, while the fields drop the underscores,
      // giving badgeTrophy1 to badgeTrophy3.
      id = R.id.badge_trophy_1;
      ImageView badgeTrophy1 = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrophy1 == null) {
        break missingId;
      }

      id = R.id.badge_trophy_2;
      ImageView badgeTrophy2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrophy2 == null) {
        break missingId;
      }

      id = R.id.badge_trophy_3;
      ImageView badgeTrophy3 = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrophy3 == null) {
        break missingId;
      }

      id = R.id.itemHighFives;
      LinearLayout itemHighFives = ViewBindings.findChildViewById(rootView, id);
      if (itemHighFives == null) {
        break missingId;
      }

      id = R.id.itemPhotos;
      LinearLayout itemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotos == null) {
        break missingId;
      }

      id = R.id.itemRow;
      LinearLayout itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }

      id = R.id.itemRowHighFives;
      TextView itemRowHighFives = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHighFives == null) {
        break missingId;
      }

      id = R.id.itemRowPhotos;
      TextView itemRowPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPhotos == null) {
        break missingId;
      }

      id = R.id.itemRowTrophies;
      TextView itemRowTrophies = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrophies == null) {
        break missingId;
      }

      id = R.id.itemRowVenues;
      TextView itemRowVenues = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVenues == null) {
        break missingId;
      }

      id = R.id.itemTrophies;
      LinearLayout itemTrophies = ViewBindings.findChildViewById(rootView, id);
      if (itemTrophies == null) {
        break missingId;
      }

      id = R.id.itemVenue;
      LinearLayout itemVenue = ViewBindings.findChildViewById(rootView, id);
      if (itemVenue == null) {
        break missingId;
      }

      // This step sits between lookups but cannot break: the root is taken as memberProfile
      // directly, and a root of another type throws ClassCastException here, before memberSince is
      // looked up.
      ConstraintLayout memberProfile = (ConstraintLayout) rootView;

      id = R.id.memberSince;
      TextView memberSince = ViewBindings.findChildViewById(rootView, id);
      if (memberSince == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // profileImage must be an ImageView or a subclass in the layout; another type under this id
      // throws ClassCastException on assignment rather than breaking out.
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileSection;
      LinearLayout profileSection = ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      id = R.id.profileTrophyParent;
      // This is the last lookup; once it succeeds, all seventeen child views are known to be
      // present.
      LinearLayout profileTrophyParent = ViewBindings.findChildViewById(rootView, id);
      if (profileTrophyParent == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and, through the earlier cast, as memberProfile, so
      // both refer to one view.
      return new MemberProfileBinding((ConstraintLayout) rootView, badgeTrophy1, badgeTrophy2,
          badgeTrophy3, itemHighFives, itemPhotos, itemRow, itemRowHighFives, itemRowPhotos,
          itemRowTrophies, itemRowVenues, itemTrophies, itemVenue, memberProfile, memberSince,
          profileImage, profileName, profileSection, profileTrophyParent);
    }
    // Reached only by a break, so id is the failed lookup. For example, with all three badges and
    // itemHighFives found but itemPhotos absent, the message names R.id.itemPhotos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
