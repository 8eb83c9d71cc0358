/*
 * Turns the activity_email_preferences layout into typed view references. The inflate methods
 * create the tree and hand its root to bind, which locates the included content, binds it through
 * ContentEmailPreferencesBinding, and then locates navView. Any id that cannot be found ends
 * binding with an exception naming it, and a finished instance holds only final view references.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.fenvedor.aViewFromMySeat.R;

/**
 * Binding for R.layout.activity_email_preferences. The root is the DrawerLayout, also exposed as
 * drawerLayout; contentMain binds the included content_email_preferences and navView is the
 * navigation drawer.
 */
public final class ActivityEmailPreferencesBinding implements ViewBinding {
  /**
   * bind passes the root both here and as drawerLayout; getRoot() returns this field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentEmailPreferencesBinding contentMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityEmailPreferencesBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentEmailPreferencesBinding contentMain, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent is applied by the explicit addView
    // below, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_email_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailPreferencesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      // contentMain is checked first, so when both views are missing the message names
      // contentMain.
      id = R.id.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // A view missing inside the included layout fails here with that binding's own exception,
      // before navView is searched.
      ContentEmailPreferencesBinding binding_contentMain = ContentEmailPreferencesBinding.bind(contentMain);

      // Throws ClassCastException, not the missing-view message, if the root given to bind is not
      // a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityEmailPreferencesBinding((DrawerLayout) rootView, binding_contentMain,
          drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id still set from the failed lookup supplies the name, for example navView's when only
    // the drawer view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
