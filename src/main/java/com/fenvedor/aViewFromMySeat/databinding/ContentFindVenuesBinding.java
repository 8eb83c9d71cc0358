/*
 * Binds the find-venues layout, exposing its twelve buttons, a floating action button and a
 * toolbar as final fields. The inflate overloads create the view tree and pass its root to bind.
 * bind checks fourteen IDs in order and constructs the holder only if each is found. Several IDs,
 * such as butBaseball, fab and toolbar, also appear in the find-teams binding. Lookups are limited
 * to the given root's descendants, so the same ID resolves separately within each layout.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

/**
 * Immutable after creation: every member is final and no method changes them.
 */
public final class ContentFindVenuesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); it is the view passed to bind(), cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is non-null in any instance that exists, since bind() constructs only
   * after all lookups succeed.
   */
  @NonNull
  public final Button butBaseball;

  @NonNull
  public final Button butBasketball;

  @NonNull
  public final Button butCricket;

  @NonNull
  public final Button butFootball;

  @NonNull
  public final Button butGolf;

  @NonNull
  public final Button butHockey;

  @NonNull
  public final Button butLacrosse;

  @NonNull
  public final Button butRaceTracks;

  @NonNull
  public final Button butRugby;

  @NonNull
  public final Button butSoccer;

  @NonNull
  public final Button butTennis;

  @NonNull
  public final Button butTheater;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only from bind(); it performs no checks of its own.
   */
  private ContentFindVenuesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button butBaseball, @NonNull Button butBasketball, @NonNull Button butCricket,
      @NonNull Button butFootball, @NonNull Button butGolf, @NonNull Button butHockey,
      @NonNull Button butLacrosse, @NonNull Button butRaceTracks, @NonNull Button butRugby,
      @NonNull Button butSoccer, @NonNull Button butTennis, @NonNull Button butTheater,
      @NonNull FloatingActionButton fab, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.butBaseball = butBaseball;
    this.butBasketball = butBasketball;
    this.butCricket = butCricket;
    this.butFootball = butFootball;
    this.butGolf = butGolf;
    this.butHockey = butHockey;
    this.butLacrosse = butLacrosse;
    this.butRaceTracks = butRaceTracks;
    this.butRugby = butRugby;
    this.butSoccer = butSoccer;
    this.butTennis = butTennis;
    this.butTheater = butTheater;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that bind() searched and cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ContentFindVenuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFindVenuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while attachToRoot false makes the inflater return the layout
    // root. Passing true here would return parent instead, and bind() would search the wrong view.
    View root = inflater.inflate(R.layout.content_find_venues, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind() throws, root stays attached to parent when it was added above.
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; on a missing ID the exception is
   * NullPointerException with the resource name.
   */
  @NonNull
  public static ContentFindVenuesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Every null result breaks to the error path with id still set to the failing ID.
    missingId: {
      // For instance, if all views up to butTheater exist but fab is missing, twelve checks pass
      // and the thirteenth breaks with id set to the fab ID.
      id = R.id.butBaseball;
      Button butBaseball = ViewBindings.findChildViewById(rootView, id);
      if (butBaseball == null) {
        break missingId;
      }

      id = R.id.butBasketball;
      Button butBasketball = ViewBindings.findChildViewById(rootView, id);
      if (butBasketball == null) {
        break missingId;
      }

      id = R.id.butCricket;
      Button butCricket = ViewBindings.findChildViewById(rootView, id);
      if (butCricket == null) {
        break missingId;
      }

      id = R.id.butFootball;
      Button butFootball = ViewBindings.findChildViewById(rootView, id);
      if (butFootball == null) {
        break missingId;
      }

      id = R.id.butGolf;
      Button butGolf = ViewBindings.findChildViewById(rootView, id);
      if (butGolf == null) {
        break missingId;
      }

      id = R.id.butHockey;
      Button butHockey = ViewBindings.findChildViewById(rootView, id);
      if (butHockey == null) {
        break missingId;
      }

      id = R.id.butLacrosse;
      Button butLacrosse = ViewBindings.findChildViewById(rootView, id);
      if (butLacrosse == null) {
        break missingId;
      }

      id = R.id.butRaceTracks;
      Button butRaceTracks = ViewBindings.findChildViewById(rootView, id);
      if (butRaceTracks == null) {
        break missingId;
      }

      id = R.id.butRugby;
      Button butRugby = ViewBindings.findChildViewById(rootView, id);
      if (butRugby == null) {
        break missingId;
      }

      id = R.id.butSoccer;
      Button butSoccer = ViewBindings.findChildViewById(rootView, id);
      if (butSoccer == null) {
        break missingId;
      }

      id = R.id.butTennis;
      Button butTennis = ViewBindings.findChildViewById(rootView, id);
      if (butTennis == null) {
        break missingId;
      }

      id = R.id.butTheater;
      Button butTheater = ViewBindings.findChildViewById(rootView, id);
      if (butTheater == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached once all fourteen views are found; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ContentFindVenuesBinding((CoordinatorLayout) rootView, butBaseball, butBasketball,
          butCricket, butFootball, butGolf, butHockey, butLacrosse, butRaceTracks, butRugby,
          butSoccer, butTennis, butTheater, fab, toolbar);
    }
    // Yields the full resource name, e.g. "com.fenvedor.aViewFromMySeat:id/butGolf", for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
