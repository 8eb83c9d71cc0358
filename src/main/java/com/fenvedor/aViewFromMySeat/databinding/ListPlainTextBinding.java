/*
 * Binds a layout that is a single TextView. There are no children to look up, so bind just casts
 * the root and exposes it twice, as getRoot() and as title.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Binding for R.layout.list_plain_text, whose root TextView is also exposed as title.
 */
public final class ListPlainTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ListPlainTextBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlainTextBinding bind(@NonNull View rootView) {
    // The check is needed despite @NonNull, since that annotation does not stop a caller passing
    // null at run time. The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here. No missing-id message exists
    // because no id is looked up.
    TextView title = (TextView) rootView;

    return new ListPlainTextBinding((TextView) rootView, title);
  }
}
