/*
 * Gives typed access to content_password under a LinearLayout root. bind looks up confirmPassword,
 * newPassword, submit and toolbar in that order, and builds the holder only when each is present;
 * otherwise it throws for the first absent id. The holder only exposes the views and never reads
 * or compares the entered passwords.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.content_password: toolbar, the new and confirmed password fields and
 * the submit button.
 */
public final class ContentPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final Button submit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order matches the call in bind. Both EditText parameters have the same type, so
   * swapping them would still compile.
   */
  private ContentPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText confirmPassword,
      @NonNull EditText newPassword, @NonNull Button submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.newPassword = newPassword;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only resolves layout params here. Attachment happens in the next step, so
    // the returned view is the root, not parent.
    View root = inflater.inflate(R.layout.content_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      id = R.id.confirmPassword;
      // confirmPassword is checked before newPassword, so a layout missing both reports
      // confirmPassword.
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      // If several descendants share this id, findChildViewById returns the first found, searching
      // rootView's children in order.
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded.
      return new ContentPasswordBinding((LinearLayout) rootView, confirmPassword, newPassword,
          submit, toolbar);
    }
    // id holds the failing lookup's id because each assignment comes before its null check and
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
