/*
 * Binds the views of the testing layout: inflate builds the tree and hands its root to bind, which
 * finds five required children by id. It then returns an instance whose fields are never null, or
 * throws naming the first child that is absent.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class TestingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, and the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button afgdsfsf;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button sdfsef;

  @NonNull
  public final TextView textView;

  private TestingBinding(@NonNull LinearLayout rootView, @NonNull Button afgdsfsf,
      @NonNull Button button, @NonNull ImageView imageView, @NonNull Button sdfsef,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.afgdsfsf = afgdsfsf;
    this.button = button;
    this.imageView = imageView;
    this.sdfsef = sdfsef;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the new root, not parent; parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static TestingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first missing
    // view; the checks run in the order afgdsfsf, button, image_view, sdfsef, text_view.
    missingId: {
      id = R.id.afgdsfsf;
      Button afgdsfsf = ViewBindings.findChildViewById(rootView, id);
      if (afgdsfsf == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sdfsef;
      Button sdfsef = ViewBindings.findChildViewById(rootView, id);
      if (sdfsef == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all five children
      // exist.
      return new TestingBinding((LinearLayout) rootView, afgdsfsf, button, imageView, sdfsef,
          textView);
    }
    // Converts the failing id to its resource name, for example ending in id/text_view when only
    // the last lookup fails, and puts it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
