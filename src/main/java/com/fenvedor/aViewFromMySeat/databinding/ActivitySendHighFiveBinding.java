/*
 * Wraps the FrameLayout root of activity_send_high_five with no child lookups: inflate builds the
 * tree and bind only checks for null and casts the root.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Binding for R.layout.activity_send_high_five. Its include of content_send_high_five has no id, so
 * only the root is kept.
 */
public final class ActivitySendHighFiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySendHighFiveBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendHighFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendHighFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so root is the FrameLayout itself, and it is added to a non-null
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_high_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendHighFiveBinding bind(@NonNull View rootView) {
    // Guards an explicit null despite the annotation, failing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new ActivitySendHighFiveBinding((FrameLayout) rootView);
  }
}
