/*
 * Binds the content_trophies_all layout: a CoordinatorLayout root plus thirteen required child
 * views, each held as a typed final reference. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance a caller gets has all fields resolved
 * and non-null. bind looks the children up one by one in a fixed order and stops at the first one
 * it cannot find. In that case it throws with that view's resource name instead of returning a
 * partly filled object.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot;
 * the fields never change after construction.
 */
public final class ContentTrophiesAllBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final TextView emptyListSubTitle;

  @NonNull
  public final TextView emptyListTitle;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trophiesEvent;

  @NonNull
  public final TextView trophiesSpecial;

  @NonNull
  public final TextView trophiesVenue;

  /**
   * Only stores the references it is given and checks nothing; the null checks have already
   * happened in bind, the only code that reaches this constructor.
   */
  private ContentTrophiesAllBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull ImageView emptyListImage,
      @NonNull TextView emptyListSubTitle, @NonNull TextView emptyListTitle,
      @NonNull FloatingActionButton fab, @NonNull TextView hint,
      @NonNull RecyclerView myRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull SwitchCompat toggle, @NonNull Toolbar toolbar, @NonNull TextView trophiesEvent,
      @NonNull TextView trophiesSpecial, @NonNull TextView trophiesVenue) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.emptyListImage = emptyListImage;
    this.emptyListSubTitle = emptyListSubTitle;
    this.emptyListTitle = emptyListTitle;
    this.fab = fab;
    this.hint = hint;
    this.myRecyclerView = myRecyclerView;
    this.progressBar = progressBar;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.trophiesEvent = trophiesEvent;
    this.trophiesSpecial = trophiesSpecial;
    this.trophiesVenue = trophiesVenue;
  }

  /**
   * Covariant override: returns the same view that was passed to bind, typed as CoordinatorLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTrophiesAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build LayoutParams from, so the root's
    // layout_* attributes are not applied until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTrophiesAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching LayoutParams, but attachment is
    // always false so that inflate returns the layout's own root and not the parent. Attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.content_trophies_all, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, whether it was just inflated or is already on
   * screen. The same view is kept as the root.
   */
  @NonNull
  public static ContentTrophiesAllBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each null result breaks out of this labeled block to the throw below and skips the
    // constructor. Reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.emptyList;
      // findChildViewById searches below rootView, so nesting depth does not matter. A view of the
      // wrong class under this id fails with ClassCastException at this assignment, not with the
      // missing-view error.
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyListImage;
      ImageView emptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      id = R.id.emptyListSubTitle;
      TextView emptyListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubTitle == null) {
        break missingId;
      }

      id = R.id.emptyListTitle;
      TextView emptyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTitle == null) {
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

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trophiesEvent;
      TextView trophiesEvent = ViewBindings.findChildViewById(rootView, id);
      if (trophiesEvent == null) {
        break missingId;
      }

      id = R.id.trophiesSpecial;
      TextView trophiesSpecial = ViewBindings.findChildViewById(rootView, id);
      if (trophiesSpecial == null) {
        break missingId;
      }

      id = R.id.trophiesVenue;
      TextView trophiesVenue = ViewBindings.findChildViewById(rootView, id);
      if (trophiesVenue == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. A root of another type throws
      // ClassCastException here.
      return new ContentTrophiesAllBinding((CoordinatorLayout) rootView, emptyList, emptyListImage,
          emptyListSubTitle, emptyListTitle, fab, hint, myRecyclerView, progressBar, toggle,
          toolbar, trophiesEvent, trophiesSpecial, trophiesVenue);
    }
    // getResourceName turns the numeric id into its package-qualified name, so a missing
    // trophiesVenue view yields a message naming id/trophiesVenue rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException surfaces the problem at bind time instead of as a later null
    // dereference of a field marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
