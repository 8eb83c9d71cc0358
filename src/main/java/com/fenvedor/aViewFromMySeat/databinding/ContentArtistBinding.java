/*
 * Gives typed access to the nine views of the content_artist layout, which sit under a
 * CoordinatorLayout root. The inflate overloads create the view tree and pass it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind resolves each required id in turn. It then
 * either builds the binding or throws, naming the first id it could not find.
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

public final class ContentArtistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button events;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView favoriteButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout memberRow;

  @NonNull
  public final Button recentPhotos;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button tours;

  @NonNull
  public final TextView venueUpload;

  /**
   * Private so only bind builds instances; the three Button and two TextView parameters are
   * matched by position, so reordering the arguments in bind would compile yet swap views.
   */
  private ContentArtistBinding(@NonNull CoordinatorLayout rootView, @NonNull Button events,
      @NonNull FloatingActionButton fab, @NonNull TextView favoriteButton,
      @NonNull ImageView image, @NonNull LinearLayout memberRow, @NonNull Button recentPhotos,
      @NonNull Toolbar toolbar, @NonNull Button tours, @NonNull TextView venueUpload) {
    this.rootView = rootView;
    this.events = events;
    this.fab = fab;
    this.favoriteButton = favoriteButton;
    this.image = image;
    this.memberRow = memberRow;
    this.recentPhotos = recentPhotos;
    this.toolbar = toolbar;
    this.tours = tours;
    this.venueUpload = venueUpload;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when present, only provides layout parameters; attaching happens below, so
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.content_artist, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentArtistBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left at the
    // lookup that failed. Lookups run in the order below, so if events and tours are both absent,
    // the message names events.
    missingId: {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tours;
      Button tours = ViewBindings.findChildViewById(rootView, id);
      if (tours == null) {
        break missingId;
      }

      id = R.id.venueUpload;
      TextView venueUpload = ViewBindings.findChildViewById(rootView, id);
      if (venueUpload == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root must be a CoordinatorLayout, or
      // the cast throws.
      return new ContentArtistBinding((CoordinatorLayout) rootView, events, fab, favoriteButton,
          image, memberRow, recentPhotos, toolbar, tours, venueUpload);
    }
    // Resolving the failed id to its resource name gives the NullPointerException a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
