/*
 * Inflates the content_preferences layout, or binds an existing tree of it, and keeps the root
 * CoordinatorLayout with nine Buttons, a fab, a TextView and a toolbar. Both inflate overloads
 * pass the new root to bind, which looks up the twelve ids in a fixed order. bind constructs the
 * binding only after all twelve are found, so no field is ever null, and each keeps the view it
 * was given.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentPreferencesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Unlike the other eight Buttons, this one has no but prefix, so a search for but fields misses
   * it.
   */
  @NonNull
  public final Button badges;

  @NonNull
  public final Button butAvatar;

  @NonNull
  public final Button butChangePassword;

  @NonNull
  public final Button butContact;

  @NonNull
  public final Button butEmail;

  @NonNull
  public final Button butFaq;

  @NonNull
  public final Button butRateApp;

  @NonNull
  public final Button butTellFriend;

  @NonNull
  public final Button butUpdates;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The only plain TextView in this layout; every other non-root field is a Button, the fab or the
   * toolbar.
   */
  @NonNull
  public final TextView logInWarning;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private ContentPreferencesBinding(@NonNull CoordinatorLayout rootView, @NonNull Button badges,
      @NonNull Button butAvatar, @NonNull Button butChangePassword, @NonNull Button butContact,
      @NonNull Button butEmail, @NonNull Button butFaq, @NonNull Button butRateApp,
      @NonNull Button butTellFriend, @NonNull Button butUpdates, @NonNull FloatingActionButton fab,
      @NonNull TextView logInWarning, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.badges = badges;
    this.butAvatar = butAvatar;
    this.butChangePassword = butChangePassword;
    this.butContact = butContact;
    this.butEmail = butEmail;
    this.butFaq = butFaq;
    this.butRateApp = butRateApp;
    this.butTellFriend = butTellFriend;
    this.butUpdates = butUpdates;
    this.fab = fab;
    this.logInWarning = logInWarning;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.content_preferences, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a content_preferences tree: it is cast to CoordinatorLayout, and each of
   * the twelve ids must resolve under it.
   */
  @NonNull
  public static ContentPreferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each assignment to id precedes its lookup, so a break carries the failing id to the throw.
    // With both butFaq and logInWarning missing, butFaq comes first, so the message names only
    // butFaq.
    missingId: {
      id = R.id.badges;
      Button badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.butAvatar;
      Button butAvatar = ViewBindings.findChildViewById(rootView, id);
      if (butAvatar == null) {
        break missingId;
      }

      id = R.id.butChangePassword;
      Button butChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (butChangePassword == null) {
        break missingId;
      }

      id = R.id.butContact;
      Button butContact = ViewBindings.findChildViewById(rootView, id);
      if (butContact == null) {
        break missingId;
      }

      id = R.id.butEmail;
      Button butEmail = ViewBindings.findChildViewById(rootView, id);
      if (butEmail == null) {
        break missingId;
      }

      id = R.id.butFaq;
      Button butFaq = ViewBindings.findChildViewById(rootView, id);
      if (butFaq == null) {
        break missingId;
      }

      id = R.id.butRateApp;
      Button butRateApp = ViewBindings.findChildViewById(rootView, id);
      if (butRateApp == null) {
        break missingId;
      }

      id = R.id.butTellFriend;
      Button butTellFriend = ViewBindings.findChildViewById(rootView, id);
      if (butTellFriend == null) {
        break missingId;
      }

      id = R.id.butUpdates;
      Button butUpdates = ViewBindings.findChildViewById(rootView, id);
      if (butUpdates == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.logInWarning;
      TextView logInWarning = ViewBindings.findChildViewById(rootView, id);
      if (logInWarning == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve views were found.
      return new ContentPreferencesBinding((CoordinatorLayout) rootView, badges, butAvatar,
          butChangePassword, butContact, butEmail, butFaq, butRateApp, butTellFriend, butUpdates,
          fab, logInWarning, toolbar);
    }
    // Gives the failing id as a package:type/entry name, and throws instead if these resources
    // lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that no longer has a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
