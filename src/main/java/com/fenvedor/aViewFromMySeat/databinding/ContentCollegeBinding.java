/*
 * Binds the content_college layout, exposing its toolbar, image, text views, member row, floating
 * action button and five buttons as typed fields. inflate inflates the layout and delegates to
 * bind, which resolves each child by ID and builds the binding only when every one exists. If a
 * child is missing, bind throws instead of returning a partly filled object, so callers can use
 * the fields without null checks.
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

public final class ContentCollegeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CoordinatorLayout, matching the cast performed in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All twelve public view fields are final and non-null once an instance exists, because bind
   * checks each one before construction.
   */
  @NonNull
  public final Button directions;

  @NonNull
  public final Button events;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button hotels;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout memberRow;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final Button teams;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upload;

  @NonNull
  public final TextView venueFavorite;

  @NonNull
  public final Button venues;

  /**
   * Only bind calls this constructor, and it assigns the views exactly as passed.
   */
  private ContentCollegeBinding(@NonNull CoordinatorLayout rootView, @NonNull Button directions,
      @NonNull Button events, @NonNull FloatingActionButton fab, @NonNull Button hotels,
      @NonNull ImageView image, @NonNull LinearLayout memberRow, @NonNull TextView subheader,
      @NonNull Button teams, @NonNull Toolbar toolbar, @NonNull TextView upload,
      @NonNull TextView venueFavorite, @NonNull Button venues) {
    this.rootView = rootView;
    this.directions = directions;
    this.events = events;
    this.fab = fab;
    this.hotels = hotels;
    this.image = image;
    this.memberRow = memberRow;
    this.subheader = subheader;
    this.teams = teams;
    this.toolbar = toolbar;
    this.upload = upload;
    this.venueFavorite = venueFavorite;
    this.venues = venues;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the root without container layout params.
   */
  @NonNull
  public static ContentCollegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called in that case.
   */
  @NonNull
  public static ContentCollegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root for bind while still
    // using parent to create layout params. The optional attach follows as a separate addView
    // call.
    View root = inflater.inflate(R.layout.content_college, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twelve required children in a fixed order. It returns a binding when all are
   * present and otherwise throws NullPointerException naming the first missing ID.
   */
  @NonNull
  public static ContentCollegeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block with id still set to the ID being searched. That
    // keeps the failure path below pointed at the right view.
    missingId: {
      id = R.id.directions;
      Button directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.events;
      Button events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.hotels;
      Button hotels = ViewBindings.findChildViewById(rootView, id);
      if (hotels == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.memberRow;
      LinearLayout memberRow = ViewBindings.findChildViewById(rootView, id);
      if (memberRow == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.teams;
      Button teams = ViewBindings.findChildViewById(rootView, id);
      if (teams == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.venueFavorite;
      TextView venueFavorite = ViewBindings.findChildViewById(rootView, id);
      if (venueFavorite == null) {
        break missingId;
      }

      id = R.id.venues;
      Button venues = ViewBindings.findChildViewById(rootView, id);
      if (venues == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a CoordinatorLayout.
      return new ContentCollegeBinding((CoordinatorLayout) rootView, directions, events, fab,
          hotels, image, memberRow, subheader, teams, toolbar, upload, venueFavorite, venues);
    }
    // For example, a layout lacking only the hotels view passes directions, events and fab, then
    // stops with id equal to R.id.hotels. The message becomes Missing required view with ID:
    // com.fenvedor.aViewFromMySeat:id/hotels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
