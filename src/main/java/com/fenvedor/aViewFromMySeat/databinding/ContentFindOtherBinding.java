/*
 * Gives typed access to the fifteen required views of the find-other layout: thirteen buttons, a
 * floating action button and a toolbar. An inflate overload produces the layout's root and passes
 * it to bind. bind checks each ID in a fixed order and constructs the binding only when all are
 * present. The object keeps just these final references plus the root, with no other state.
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
 * Created only through inflate or bind; the private constructor keeps unchecked instances from
 * being built.
 */
public final class ContentFindOtherBinding implements ViewBinding {
  /**
   * The view bind() was given, held as CoordinatorLayout and exposed through getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and non-null once an instance exists, since bind() verifies
   * all of them first.
   */
  @NonNull
  public final Button butAustralianFootball;

  @NonNull
  public final Button butBoxing;

  @NonNull
  public final Button butGaelicFootball;

  @NonNull
  public final Button butHandball;

  @NonNull
  public final Button butHurling;

  @NonNull
  public final Button butMonster;

  @NonNull
  public final Button butRodeo;

  @NonNull
  public final Button butRoller;

  @NonNull
  public final Button butShowOnIce;

  @NonNull
  public final Button butSoftball;

  @NonNull
  public final Button butUfc;

  @NonNull
  public final Button butWwe;

  @NonNull
  public final Button buteSports;

  /**
   * The lookup result is cast to FloatingActionButton on assignment, so the view with this ID must
   * be of that type or bind() throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments as given; null checks have already happened in bind().
   */
  private ContentFindOtherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button butAustralianFootball, @NonNull Button butBoxing,
      @NonNull Button butGaelicFootball, @NonNull Button butHandball, @NonNull Button butHurling,
      @NonNull Button butMonster, @NonNull Button butRodeo, @NonNull Button butRoller,
      @NonNull Button butShowOnIce, @NonNull Button butSoftball, @NonNull Button butUfc,
      @NonNull Button butWwe, @NonNull Button buteSports, @NonNull FloatingActionButton fab,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.butAustralianFootball = butAustralianFootball;
    this.butBoxing = butBoxing;
    this.butGaelicFootball = butGaelicFootball;
    this.butHandball = butHandball;
    this.butHurling = butHurling;
    this.butMonster = butMonster;
    this.butRodeo = butRodeo;
    this.butRoller = butRoller;
    this.butShowOnIce = butShowOnIce;
    this.butSoftball = butSoftball;
    this.butUfc = butUfc;
    this.butWwe = butWwe;
    this.buteSports = buteSports;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root object that bind() received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: no container layout params are applied, and the root stays detached.
   */
  @NonNull
  public static ContentFindOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFindOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container.
    // The call still returns the layout root itself, which is what bind() has to search and cast.
    View root = inflater.inflate(R.layout.content_find_other, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all fifteen lookups succeed; otherwise it throws, leaving no
   * partially filled object.
   */
  @NonNull
  public static ContentFindOtherBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Each failed lookup breaks out of this block to the error path. id is assigned before every
    // lookup, so it always names the view being searched.
    missingId: {
      // Example: with butAustralianFootball and butBoxing present but butGaelicFootball absent,
      // the third check breaks and the message names butGaelicFootball.
      id = R.id.butAustralianFootball;
      Button butAustralianFootball = ViewBindings.findChildViewById(rootView, id);
      if (butAustralianFootball == null) {
        break missingId;
      }

      id = R.id.butBoxing;
      Button butBoxing = ViewBindings.findChildViewById(rootView, id);
      if (butBoxing == null) {
        break missingId;
      }

      id = R.id.butGaelicFootball;
      Button butGaelicFootball = ViewBindings.findChildViewById(rootView, id);
      if (butGaelicFootball == null) {
        break missingId;
      }

      id = R.id.butHandball;
      Button butHandball = ViewBindings.findChildViewById(rootView, id);
      if (butHandball == null) {
        break missingId;
      }

      id = R.id.butHurling;
      Button butHurling = ViewBindings.findChildViewById(rootView, id);
      if (butHurling == null) {
        break missingId;
      }

      id = R.id.butMonster;
      Button butMonster = ViewBindings.findChildViewById(rootView, id);
      if (butMonster == null) {
        break missingId;
      }

      id = R.id.butRodeo;
      Button butRodeo = ViewBindings.findChildViewById(rootView, id);
      if (butRodeo == null) {
        break missingId;
      }

      id = R.id.butRoller;
      Button butRoller = ViewBindings.findChildViewById(rootView, id);
      if (butRoller == null) {
        break missingId;
      }

      id = R.id.butShowOnIce;
      Button butShowOnIce = ViewBindings.findChildViewById(rootView, id);
      if (butShowOnIce == null) {
        break missingId;
      }

      id = R.id.butSoftball;
      Button butSoftball = ViewBindings.findChildViewById(rootView, id);
      if (butSoftball == null) {
        break missingId;
      }

      id = R.id.butUfc;
      Button butUfc = ViewBindings.findChildViewById(rootView, id);
      if (butUfc == null) {
        break missingId;
      }

      id = R.id.butWwe;
      Button butWwe = ViewBindings.findChildViewById(rootView, id);
      if (butWwe == null) {
        break missingId;
      }

      id = R.id.buteSports;
      Button buteSports = ViewBindings.findChildViewById(rootView, id);
      if (buteSports == null) {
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

      // The CoordinatorLayout cast is the last check and throws ClassCastException if the root has
      // another type.
      return new ContentFindOtherBinding((CoordinatorLayout) rootView, butAustralianFootball,
          butBoxing, butGaelicFootball, butHandball, butHurling, butMonster, butRodeo, butRoller,
          butShowOnIce, butSoftball, butUfc, butWwe, buteSports, fab, toolbar);
    }
    // The resource name includes the package and type, e.g.
    // "com.fenvedor.aViewFromMySeat:id/fab".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing ID in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
