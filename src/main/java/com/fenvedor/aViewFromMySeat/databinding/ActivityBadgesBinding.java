/*
 * Turns the activity_badges layout into typed view references. The inflate methods create the tree
 * and hand its root to bind, which resolves the included content through ContentBadgesBinding and
 * then the navigation view. Any lookup that fails stops binding with an exception naming the id,
 * so a returned instance always has every field set.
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
 * Binding for R.layout.activity_badges. The root is the DrawerLayout, also exposed as drawerLayout;
 * contentMain binds the included content_badges and navView is the navigation drawer.
 */
public final class ActivityBadgesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentBadgesBinding contentMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityBadgesBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentBadgesBinding contentMain, @NonNull DrawerLayout drawerLayout,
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
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      id = R.id.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // Binding the included view here means a view missing inside it fails with that binding's
      // own error, before navView is checked.
      ContentBadgesBinding binding_contentMain = ContentBadgesBinding.bind(contentMain);

      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityBadgesBinding((DrawerLayout) rootView, binding_contentMain, drawerLayout,
          navView);
    }
    // getResourceName gives the full package:type/entry name for the id left set at the break,
    // such as the one for navView when only the drawer is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
