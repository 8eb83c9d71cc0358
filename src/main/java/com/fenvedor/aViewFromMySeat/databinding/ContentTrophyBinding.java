/*
 * Binds the content_trophy layout: a CoordinatorLayout root with eight required children, among
 * them a share button, progress text and bar, image and toolbar. The inflate overloads always
 * finish in bind, and bind alone builds instances, so no returned object holds a null field.
 * Lookups run in a fixed order, and the first one that finds nothing aborts with that id's
 * resource name.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * Instances are immutable; callers read the public final fields and obtain the root through
 * getRoot.
 */
public final class ContentTrophyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button butShare;

  @NonNull
  public final TextView congratsTrophy;

  @NonNull
  public final TextView description;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView yourProgress;

  @NonNull
  public final ProgressBar yourProgressBar;

  /**
   * Private so that an instance can exist only after bind has found every view it receives.
   */
  private ContentTrophyBinding(@NonNull CoordinatorLayout rootView, @NonNull Button butShare,
      @NonNull TextView congratsTrophy, @NonNull TextView description,
      @NonNull FloatingActionButton fab, @NonNull ImageView image, @NonNull Toolbar toolbar,
      @NonNull TextView yourProgress, @NonNull ProgressBar yourProgressBar) {
    this.rootView = rootView;
    this.butShare = butShare;
    this.congratsTrophy = congratsTrophy;
    this.description = description;
    this.fab = fab;
    this.image = image;
    this.toolbar = toolbar;
    this.yourProgress = yourProgress;
    this.yourProgressBar = yourProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTrophyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTrophyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment is forced false here and done below with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_trophy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTrophyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks to the throw below, leaving id set to the view that
    // failed.
    missingId: {
      id = R.id.butShare;
      Button butShare = ViewBindings.findChildViewById(rootView, id);
      if (butShare == null) {
        break missingId;
      }

      // The field congratsTrophy is read from the resource id congrats_trophy, so searching the
      // layout for congratsTrophy finds nothing.
      id = R.id.congrats_trophy;
      TextView congratsTrophy = ViewBindings.findChildViewById(rootView, id);
      if (congratsTrophy == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yourProgress;
      TextView yourProgress = ViewBindings.findChildViewById(rootView, id);
      if (yourProgress == null) {
        break missingId;
      }

      id = R.id.yourProgressBar;
      ProgressBar yourProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (yourProgressBar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is checked only after every lookup has succeeded.
      return new ContentTrophyBinding((CoordinatorLayout) rootView, butShare, congratsTrophy,
          description, fab, image, toolbar, yourProgress, yourProgressBar);
    }
    // For example, if yourProgressBar is absent, id still holds R.id.yourProgressBar at the break,
    // so the message names that view and not an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
