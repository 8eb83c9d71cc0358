/*
 * Wraps the log_out layout, whose root is a ConstraintLayout and which exposes no child views, so
 * the binding holds only that root.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvedor.aViewFromMySeat.R;

public final class LogOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LogOutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root, not parent; a non-null parent is
    // needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOutBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only validation: a null root
    // gives this exception, and any other root type gives a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LogOutBinding((ConstraintLayout) rootView);
  }
}
