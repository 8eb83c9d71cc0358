/*
 * Binds the content_venue layout: a CoordinatorLayout root and sixteen required children, most of
 * them Buttons, plus some TextViews, an ImageView, a LinearLayout row, a FloatingActionButton and
 * a toolbar. inflate creates the view tree and passes it to bind, which looks up each child by id
 * in declaration order. bind builds the immutable binding through the private constructor only
 * after every lookup succeeds. The first absent view stops the process with a NullPointerException
 * naming that view's resource.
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

/**
 * Fields are public and final. They are set once by the private constructor and point into the
 * hierarchy under getRoot.
 */
public final class ContentVenueBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button directions;

  @NonNull
  public final Button eventType;

  @NonNull
  public final Button events;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Declared as a TextView, not a Button. The element under this id may be a TextView or any
   * subclass, including Button, but another view type fails the cast in bind.
   */
  @NonNull
  public final TextView favoriteButton;

  @NonNull
  public final TextView homeTeams;

  @NonNull
  public final Button hotels;

  @NonNull
  public final ImageView image;

  /**
   * The only container bound here apart from the root. Its children are not bound individually.
   */
  @NonNull
  public final LinearLayout memberRow;

  @NonNull
  public final Button recentPhotos;

  @NonNull
  public final Button seatingChart;

  @NonNull
  public final Button sections;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final Button teams;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView venueUpload;

  /**
   * Receives views that bind has already checked for null and stores them unchanged.
   */
  private ContentVenueBinding(@NonNull CoordinatorLayout rootView, @NonNull Button directions,
      @NonNull Button eventType, @NonNull Button events, @NonNull FloatingActionButton fab,
      @NonNull TextView favoriteButton, @NonNull TextView homeTeams, @NonNull Button hotels,
      @NonNull ImageView image, @NonNull LinearLayout memberRow, @NonNull Button recentPhotos,
      @NonNull Button seatingChart, @NonNull Button sections, @NonNull TextView subheader,
      @NonNull Button teams, @NonNull Toolbar toolbar, @NonNull TextView venueUpload) {
    this.rootView = rootView;
    this.directions = directions;
    this.eventType = eventType;
    this.events = events;
    this.fab = fab;
    this.favoriteButton = favoriteButton;
    this.homeTeams = homeTeams;
    this.hotels = hotels;
    this.image = image;
    this.memberRow = memberRow;
    this.recentPhotos = recentPhotos;
    this.seatingChart = seatingChart;
    this.sections = sections;
    this.subheader = subheader;
    this.teams = teams;
    this.toolbar = toolbar;
    this.venueUpload = venueUpload;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes wait until the caller places
    // the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment false yields LayoutParams that match the parent while
    // still returning the layout root. The explicit addView below then attaches it, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout root of content_venue. Children are searched for below
   * it, never on the root itself.
   */
  @NonNull
  public static ContentVenueBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which error is reported. If both directions and teams are absent, the
    // message names directions, because its lookup runs first and breaks out of this block.
    missingId: {
      id = R.id.directions;
      // A match of the wrong class throws ClassCastException at this assignment, before the null
      // check.
      Button directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.eventType;
      Button eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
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

      id = R.id.favoriteButton;
      TextView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.homeTeams;
      TextView homeTeams = ViewBindings.findChildViewById(rootView, id);
      if (homeTeams == null) {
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

      id = R.id.recentPhotos;
      Button recentPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recentPhotos == null) {
        break missingId;
      }

      id = R.id.seatingChart;
      Button seatingChart = ViewBindings.findChildViewById(rootView, id);
      if (seatingChart == null) {
        break missingId;
      }

      id = R.id.sections;
      Button sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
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

      id = R.id.venueUpload;
      TextView venueUpload = ViewBindings.findChildViewById(rootView, id);
      if (venueUpload == null) {
        break missingId;
      }

      // The root cast happens only here, so a wrong root type is reported only when every child
      // exists.
      return new ContentVenueBinding((CoordinatorLayout) rootView, directions, eventType, events,
          fab, favoriteButton, homeTeams, hotels, image, memberRow, recentPhotos, seatingChart,
          sections, subheader, teams, toolbar, venueUpload);
    }
    // Converts the id left over from the failed lookup into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
