/*
 * Gives typed access to content_faq, binding only its toolbar under a LinearLayout root. bind
 * succeeds exactly when a descendant with id toolbar exists.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the one bound view of R.layout.content_faq, its toolbar; the answers are static text.
 */
public final class ContentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so it is reached only through bind once the toolbar has been found.
   */
  private ContentFaqBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it stays the layout root. attachToParent true then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.content_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFaqBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root other than a LinearLayout fails with
      // ClassCastException, not the missing-view message.
      return new ContentFaqBinding((LinearLayout) rootView, toolbar);
    }
    // With a single lookup, reaching this line always means the toolbar id was missing, so the
    // message always names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
