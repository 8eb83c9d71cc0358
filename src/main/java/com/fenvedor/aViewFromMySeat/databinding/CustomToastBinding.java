/*
 * Binds the custom_toast layout, whose LinearLayout root also serves as the customToast field and
 * contains one required TextView. inflate creates the tree and calls bind. bind takes the root by
 * cast and looks up the single child before building the instance.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToast;

  @NonNull
  public final TextView textView2;

  /**
   * The rootView and customToast arguments receive the same object from bind.
   */
  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customToast,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.customToast = customToast;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The root itself is the customToast view, so it is cast rather than searched for;
    // findChildViewById looks only below the root. Because this cast runs before any lookup, a
    // non-LinearLayout root throws ClassCastException before a missing textView2 is checked.
    LinearLayout customToast = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as customToast.
      return new CustomToastBinding((LinearLayout) rootView, customToast, textView2);
    }
    // Reached only when textView2 is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
