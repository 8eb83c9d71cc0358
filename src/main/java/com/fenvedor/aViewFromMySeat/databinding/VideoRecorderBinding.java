/*
 * Wraps the R.layout.video_recorder layout, which exposes no child views by id, so the binding
 * holds only its root RelativeLayout; inflate builds the layout and bind wraps its root.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvedor.aViewFromMySeat.R;

public final class VideoRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private VideoRecorderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecorderBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, so this check is what
    // turns a null root into an error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new VideoRecorderBinding((RelativeLayout) rootView);
  }
}
