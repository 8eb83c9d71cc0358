/*
 * Inflates the content_leaderboards layout, or wraps a tree already built from it, and keeps typed
 * references to its root CoordinatorLayout and ten child views. Both inflate overloads hand the
 * new root to bind, and bind calls the private constructor only after every lookup has succeeded.
 * Because of that order, an instance never holds a null view, and its references stay fixed to the
 * one tree it was built from.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentLeaderboardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView butCities;

  @NonNull
  public final TextView butPhotos;

  @NonNull
  public final TextView butTrophies;

  @NonNull
  public final TextView butVenues;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind and its null checks.
   */
  private ContentLeaderboardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView butCities, @NonNull TextView butPhotos, @NonNull TextView butTrophies,
      @NonNull TextView butVenues, @NonNull TextView emptyList,
      @NonNull FloatingActionButton fab, @NonNull TextView hint, @NonNull RecyclerView myRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.butCities = butCities;
    this.butPhotos = butPhotos;
    this.butTrophies = butTrophies;
    this.butVenues = butVenues;
    this.emptyList = emptyList;
    this.fab = fab;
    this.hint = hint;
    this.myRecyclerView = myRecyclerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLeaderboardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLeaderboardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the parent still supplies layout params while
    // the inflater returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.content_leaderboards, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLeaderboardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break carries that id out of the block. The
    // lookup order decides which id is reported when several views are missing: with both hint and
    // toolbar absent, the message names hint.
    missingId: {
      id = R.id.butCities;
      TextView butCities = ViewBindings.findChildViewById(rootView, id);
      if (butCities == null) {
        break missingId;
      }

      id = R.id.butPhotos;
      TextView butPhotos = ViewBindings.findChildViewById(rootView, id);
      if (butPhotos == null) {
        break missingId;
      }

      id = R.id.butTrophies;
      TextView butTrophies = ViewBindings.findChildViewById(rootView, id);
      if (butTrophies == null) {
        break missingId;
      }

      id = R.id.butVenues;
      TextView butVenues = ViewBindings.findChildViewById(rootView, id);
      if (butVenues == null) {
        break missingId;
      }

      id = R.id.emptyList;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.myRecyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContentLeaderboardsBinding((CoordinatorLayout) rootView, butCities, butPhotos,
          butTrophies, butVenues, emptyList, fab, hint, myRecyclerView, progressBar, toolbar);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a tree that does not match this layout, such as an id removed or renamed in the XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
