/*
 * Ties the activity_add_favorite layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which finds the included contentMain view and wraps it in its own
 * ContentSendHighFiveBinding. bind then returns an object holding the root and that child binding,
 * and getRoot gives the FrameLayout back for setContentView or a parent.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Binding for R.layout.activity_add_favorite: a FrameLayout root around the included
 * content_send_high_five, bound as contentMain.
 */
public final class ActivityAddFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentSendHighFiveBinding contentMain;

  private ActivityAddFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull ContentSendHighFiveBinding contentMain) {
    this.rootView = rootView;
    this.contentMain = contentMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root, not the
    // parent; it is added by hand when asked. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_add_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFavoriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      id = R.id.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      ContentSendHighFiveBinding binding_contentMain = ContentSendHighFiveBinding.bind(contentMain);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityAddFavoriteBinding((FrameLayout) rootView, binding_contentMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // com.fenvedor.aViewFromMySeat:id/contentMain.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
