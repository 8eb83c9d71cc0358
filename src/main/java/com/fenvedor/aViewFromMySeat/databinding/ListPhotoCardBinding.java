/*
 * Binds one photo card row. inflate builds R.layout.list_photo_card, and bind resolves twelve
 * children by id: avatar, btnPlay, endOfList, image, itemHome, itemMember, itemNote, itemVenue,
 * rating, rowName, seatName and sectionName. It stores them with the root. All twelve are
 * required, so bind either returns a complete binding or throws naming the first missing id. That
 * holds for the endOfList footer as much as for the card's own views.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.list_photo_card: one photo card and the endOfList footer below it.
 */
public final class ListPhotoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Bound as a LinearLayout, unlike the image and text children. A view of another class under
   * this id makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout endOfList;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemHome;

  @NonNull
  public final TextView itemMember;

  @NonNull
  public final TextView itemNote;

  @NonNull
  public final TextView itemVenue;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final TextView seatName;

  @NonNull
  public final TextView sectionName;

  /**
   * Takes the root and the twelve children in the same alphabetical order that bind looks them up.
   */
  private ListPhotoCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView btnPlay, @NonNull LinearLayout endOfList, @NonNull ImageView image,
      @NonNull TextView itemHome, @NonNull TextView itemMember, @NonNull TextView itemNote,
      @NonNull TextView itemVenue, @NonNull RatingBar rating, @NonNull TextView rowName,
      @NonNull TextView seatName, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnPlay = btnPlay;
    this.endOfList = endOfList;
    this.image = image;
    this.itemHome = itemHome;
    this.itemMember = itemMember;
    this.itemNote = itemNote;
    this.itemVenue = itemVenue;
    this.rating = rating;
    this.rowName = rowName;
    this.seatName = seatName;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPhotoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, so the row root is returned
    // either way. attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.list_photo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPhotoCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // Twelve lookups, alphabetical by id name, stop at the first absent view. A layout that drops
    // both rating and seatName reports rating.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.endOfList;
      LinearLayout endOfList = ViewBindings.findChildViewById(rootView, id);
      if (endOfList == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemHome;
      TextView itemHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHome == null) {
        break missingId;
      }

      id = R.id.itemMember;
      TextView itemMember = ViewBindings.findChildViewById(rootView, id);
      if (itemMember == null) {
        break missingId;
      }

      id = R.id.itemNote;
      TextView itemNote = ViewBindings.findChildViewById(rootView, id);
      if (itemNote == null) {
        break missingId;
      }

      id = R.id.itemVenue;
      TextView itemVenue = ViewBindings.findChildViewById(rootView, id);
      if (itemVenue == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rowName;
      TextView rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.seatName;
      TextView seatName = ViewBindings.findChildViewById(rootView, id);
      if (seatName == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ListPhotoCardBinding((LinearLayout) rootView, avatar, btnPlay, endOfList, image,
          itemHome, itemMember, itemNote, itemVenue, rating, rowName, seatName, sectionName);
    }
    // The id from the failed step becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
