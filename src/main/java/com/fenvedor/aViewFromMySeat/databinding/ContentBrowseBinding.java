/*
 * Wraps the content_browse layout so callers reach its toolbar, user name text, featured image
 * area, floating action button, snack position container and ten buttons through typed fields
 * instead of repeated view lookups. Both inflate overloads inflate the layout and pass the
 * resulting root to bind. bind looks up each required child by ID and either builds the binding or
 * throws when one is absent. An instance can therefore only exist with every field filled, and
 * getRoot returns the same CoordinatorLayout that bind received.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentBrowseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor. bind calls that
   * constructor only after all sixteen lookups have returned non-null views, so none of these
   * fields is ever null.
   */
  @NonNull
  public final Button butAroundYou;

  @NonNull
  public final Button butArtists;

  @NonNull
  public final Button butCities;

  @NonNull
  public final Button butColleges;

  @NonNull
  public final Button butFeatured;

  @NonNull
  public final Button butFindTeams;

  @NonNull
  public final Button butFindVenues;

  @NonNull
  public final Button butOtherEvents;

  @NonNull
  public final Button butRecent;

  @NonNull
  public final Button butShows;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout featuredContainer;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final LinearLayout snackPosition;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to create an instance. It stores the views as given without
   * checking them and relies on bind's null checks.
   */
  private ContentBrowseBinding(@NonNull CoordinatorLayout rootView, @NonNull Button butAroundYou,
      @NonNull Button butArtists, @NonNull Button butCities, @NonNull Button butColleges,
      @NonNull Button butFeatured, @NonNull Button butFindTeams, @NonNull Button butFindVenues,
      @NonNull Button butOtherEvents, @NonNull Button butRecent, @NonNull Button butShows,
      @NonNull FloatingActionButton fab, @NonNull RelativeLayout featuredContainer,
      @NonNull ImageView featuredImage, @NonNull LinearLayout snackPosition,
      @NonNull Toolbar toolbar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.butAroundYou = butAroundYou;
    this.butArtists = butArtists;
    this.butCities = butCities;
    this.butColleges = butColleges;
    this.butFeatured = butFeatured;
    this.butFindTeams = butFindTeams;
    this.butFindVenues = butFindVenues;
    this.butOtherEvents = butOtherEvents;
    this.butRecent = butRecent;
    this.butShows = butShows;
    this.fab = fab;
    this.featuredContainer = featuredContainer;
    this.featuredImage = featuredImage;
    this.snackPosition = snackPosition;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ContentBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so a non-null parent is required in that
   * case.
   */
  @NonNull
  public static ContentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. It still returns the layout's own root rather than parent, which is what bind needs.
    // Attaching is done separately in the next step.
    View root = inflater.inflate(R.layout.content_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by ID in a fixed order and returns a binding only if all are
   * found. Otherwise it throws NullPointerException naming the first ID that was not found. A root
   * that is not a CoordinatorLayout makes the cast at construction fail with ClassCastException.
   */
  @NonNull
  public static ContentBrowseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the ID
    // of the view that was not found. The lookup order decides which ID is reported when several
    // are missing.
    missingId: {
      id = R.id.butAroundYou;
      Button butAroundYou = ViewBindings.findChildViewById(rootView, id);
      if (butAroundYou == null) {
        break missingId;
      }

      id = R.id.butArtists;
      Button butArtists = ViewBindings.findChildViewById(rootView, id);
      if (butArtists == null) {
        break missingId;
      }

      id = R.id.butCities;
      Button butCities = ViewBindings.findChildViewById(rootView, id);
      if (butCities == null) {
        break missingId;
      }

      id = R.id.butColleges;
      Button butColleges = ViewBindings.findChildViewById(rootView, id);
      if (butColleges == null) {
        break missingId;
      }

      id = R.id.butFeatured;
      Button butFeatured = ViewBindings.findChildViewById(rootView, id);
      if (butFeatured == null) {
        break missingId;
      }

      id = R.id.butFindTeams;
      Button butFindTeams = ViewBindings.findChildViewById(rootView, id);
      if (butFindTeams == null) {
        break missingId;
      }

      id = R.id.butFindVenues;
      Button butFindVenues = ViewBindings.findChildViewById(rootView, id);
      if (butFindVenues == null) {
        break missingId;
      }

      id = R.id.butOtherEvents;
      Button butOtherEvents = ViewBindings.findChildViewById(rootView, id);
      if (butOtherEvents == null) {
        break missingId;
      }

      id = R.id.butRecent;
      Button butRecent = ViewBindings.findChildViewById(rootView, id);
      if (butRecent == null) {
        break missingId;
      }

      id = R.id.butShows;
      Button butShows = ViewBindings.findChildViewById(rootView, id);
      if (butShows == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.featuredContainer;
      RelativeLayout featuredContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredContainer == null) {
        break missingId;
      }

      id = R.id.featuredImage;
      ImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      id = R.id.snackPosition;
      LinearLayout snackPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ContentBrowseBinding((CoordinatorLayout) rootView, butAroundYou, butArtists,
          butCities, butColleges, butFeatured, butFindTeams, butFindVenues, butOtherEvents,
          butRecent, butShows, fab, featuredContainer, featuredImage, snackPosition, toolbar,
          userName);
    }
    // Example: if butAroundYou is found but butArtists is not, the block exits with id equal to
    // R.id.butArtists. getResourceName then yields a package:type/entry name such as
    // com.fenvedor.aViewFromMySeat:id/butArtists, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
