/*
 * Inflates the content_my_profile layout, or binds an already inflated tree of it, and exposes its
 * root CoordinatorLayout and sixteen child views as public final fields. Control runs from either
 * inflate overload into bind, which resolves each id in order, exits at the first miss with a
 * NullPointerException naming that id, and otherwise passes every view to the private constructor.
 * A built binding therefore holds only non-null references, and they never change afterwards.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentMyProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button favoriteArtists;

  @NonNull
  public final Button favoritePhotos;

  @NonNull
  public final Button favoriteShows;

  @NonNull
  public final Button favoriteTeams;

  @NonNull
  public final Button favoriteVenues;

  @NonNull
  public final Button featuredPhotos;

  @NonNull
  public final LinearLayout headerArea;

  /**
   * highFiveCount is a TextView and highFivedPhotos is a Button, and each has its own id; mixing
   * them up in the layout makes bind throw ClassCastException on the assignment.
   */
  @NonNull
  public final TextView highFiveCount;

  @NonNull
  public final Button highFivedPhotos;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView member;

  @NonNull
  public final Button myPhotos;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final TextView subheader;

  /**
   * The appcompat Toolbar class; a platform android.widget.Toolbar with this id would fail the
   * assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and called only from bind once all sixteen views were found. Its parameter order must
   * stay in step with bind's return statement, since most neighbours share the Button type, and a
   * swap would not be caught at compile time.
   */
  private ContentMyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull Button favoriteArtists,
      @NonNull Button favoritePhotos, @NonNull Button favoriteShows, @NonNull Button favoriteTeams,
      @NonNull Button favoriteVenues, @NonNull Button featuredPhotos,
      @NonNull LinearLayout headerArea, @NonNull TextView highFiveCount,
      @NonNull Button highFivedPhotos, @NonNull ImageView image, @NonNull TextView member,
      @NonNull Button myPhotos, @NonNull TextView photoCount, @NonNull TextView subheader,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.favoriteArtists = favoriteArtists;
    this.favoritePhotos = favoritePhotos;
    this.favoriteShows = favoriteShows;
    this.favoriteTeams = favoriteTeams;
    this.favoriteVenues = favoriteVenues;
    this.featuredPhotos = featuredPhotos;
    this.headerArea = headerArea;
    this.highFiveCount = highFiveCount;
    this.highFivedPhotos = highFivedPhotos;
    this.image = image;
    this.member = member;
    this.myPhotos = myPhotos;
    this.photoCount = photoCount;
    this.subheader = subheader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The type is narrowed to CoordinatorLayout, so callers get the layout root without casting.
    return rootView;
  }

  @NonNull
  public static ContentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the flag fixed to false, the inflater returns the layout root, not the parent, and the
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.content_my_profile, parent, false);
    if (attachToParent) {
      // The true branch calls addView on parent, so a null parent must come with a false flag.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout built from content_my_profile, since it is cast and each
   * id below must be found beneath it.
   */
  @NonNull
  public static ContentMyProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order listed, and a break leaves id set to the failing one. Example: with
    // image and photoCount both absent, image is reached first, so the message names image and
    // photoCount is never checked.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.favoriteArtists;
      Button favoriteArtists = ViewBindings.findChildViewById(rootView, id);
      if (favoriteArtists == null) {
        break missingId;
      }

      id = R.id.favoritePhotos;
      Button favoritePhotos = ViewBindings.findChildViewById(rootView, id);
      if (favoritePhotos == null) {
        break missingId;
      }

      id = R.id.favoriteShows;
      Button favoriteShows = ViewBindings.findChildViewById(rootView, id);
      if (favoriteShows == null) {
        break missingId;
      }

      id = R.id.favoriteTeams;
      Button favoriteTeams = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeams == null) {
        break missingId;
      }

      id = R.id.favoriteVenues;
      Button favoriteVenues = ViewBindings.findChildViewById(rootView, id);
      if (favoriteVenues == null) {
        break missingId;
      }

      id = R.id.featuredPhotos;
      Button featuredPhotos = ViewBindings.findChildViewById(rootView, id);
      if (featuredPhotos == null) {
        break missingId;
      }

      id = R.id.headerArea;
      LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.highFiveCount;
      TextView highFiveCount = ViewBindings.findChildViewById(rootView, id);
      if (highFiveCount == null) {
        break missingId;
      }

      id = R.id.highFivedPhotos;
      Button highFivedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (highFivedPhotos == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.myPhotos;
      Button myPhotos = ViewBindings.findChildViewById(rootView, id);
      if (myPhotos == null) {
        break missingId;
      }

      id = R.id.photoCount;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null.
      return new ContentMyProfileBinding((CoordinatorLayout) rootView, fab, favoriteArtists,
          favoritePhotos, favoriteShows, favoriteTeams, favoriteVenues, featuredPhotos, headerArea,
          highFiveCount, highFivedPhotos, image, member, myPhotos, photoCount, subheader, toolbar);
    }
    // The integer id becomes a package:type/entry name here. An id these resources do not contain
    // would make this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a mismatch between the layout and this binding rather than a null passed by the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
