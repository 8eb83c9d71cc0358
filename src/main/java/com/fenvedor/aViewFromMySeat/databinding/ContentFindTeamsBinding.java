/*
 * Wraps the find-teams layout, giving field access to its nine buttons, a floating action button
 * and a toolbar. inflate creates the view tree and delegates to bind. bind confirms all eleven IDs
 * in a fixed order before building the immutable holder, or throws naming the first absent one.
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
 * Holds no state beyond final view references, so one instance can be read repeatedly after bind()
 * returns.
 */
public final class ContentFindTeamsBinding implements ViewBinding {
  /**
   * The same object that bind() searched, returned by getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public fields are final and non-null for any constructed instance, because construction
   * follows only successful lookups.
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
  public final Button butHockey;

  @NonNull
  public final Button butLacrosse;

  @NonNull
  public final Button butRugby;

  @NonNull
  public final Button butSoccer;

  @NonNull
  public final Button butTennis;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind() is the only caller and passes views it has already checked.
   */
  private ContentFindTeamsBinding(@NonNull CoordinatorLayout rootView, @NonNull Button butBaseball,
      @NonNull Button butBasketball, @NonNull Button butCricket, @NonNull Button butFootball,
      @NonNull Button butHockey, @NonNull Button butLacrosse, @NonNull Button butRugby,
      @NonNull Button butSoccer, @NonNull Button butTennis, @NonNull FloatingActionButton fab,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.butBaseball = butBaseball;
    this.butBasketball = butBasketball;
    this.butCricket = butCricket;
    this.butFootball = butFootball;
    this.butHockey = butHockey;
    this.butLacrosse = butLacrosse;
    this.butRugby = butRugby;
    this.butSoccer = butSoccer;
    this.butTennis = butTennis;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no container layout params and no attachment.
   */
  @NonNull
  public static ContentFindTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFindTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout
    // root for bind() instead of parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.content_find_teams, parent, false);
    // parent must not be null in this branch, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for an absent ID. Throws ClassCastException if all IDs resolve but
   * the root is not a CoordinatorLayout.
   */
  @NonNull
  public static ContentFindTeamsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // A failed check jumps past the return to the code after this block, where id names the ID
    // that failed.
    missingId: {
      // Lookup order decides the report: if both butBaseball and butTennis were missing, only
      // butBaseball would be named, because its check runs first.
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

      // The result is cast to FloatingActionButton on assignment, so a view of another type under
      // this ID makes bind() throw ClassCastException.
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

      // All eleven lookups succeeded; the CoordinatorLayout cast is the final requirement.
      return new ContentFindTeamsBinding((CoordinatorLayout) rootView, butBaseball, butBasketball,
          butCricket, butFootball, butHockey, butLacrosse, butRugby, butSoccer, butTennis, fab,
          toolbar);
    }
    // The error names the ID in package:type/entry form, e.g.
    // "com.fenvedor.aViewFromMySeat:id/butTennis".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
