/*
 * Gives typed access to the views of the login layout, whose root is a LinearLayout. inflate
 * builds the layout and hands its root to bind. bind finds each of the nine child views by id and
 * only then constructs the binding, so every public field is non-null. Unlike the card layouts,
 * the root has no field of its own and is reached only through getRoot.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreateProfile;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonResetPassword;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final AutoCompleteTextView fieldName;

  @NonNull
  public final EditText fieldPassword;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, once all nine lookups have returned non-null views.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCreateProfile,
      @NonNull Button buttonLogin, @NonNull Button buttonResetPassword,
      @NonNull LinearLayout emailLoginForm, @NonNull AutoCompleteTextView fieldName,
      @NonNull EditText fieldPassword, @NonNull ScrollView loginForm,
      @NonNull ProgressBar loginProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCreateProfile = buttonCreateProfile;
    this.buttonLogin = buttonLogin;
    this.buttonResetPassword = buttonResetPassword;
    this.emailLoginForm = emailLoginForm;
    this.fieldName = fieldName;
    this.fieldPassword = fieldPassword;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the LinearLayout root instead of parent, which is what bind
    // expects; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups start straight from the first child, because the root has no field or cast of its
      // own at this stage.
      id = R.id.buttonCreateProfile;
      Button buttonCreateProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateProfile == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonResetPassword;
      Button buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPassword == null) {
        break missingId;
      }

      id = R.id.emailLoginForm;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.fieldName;
      AutoCompleteTextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.fieldPassword;
      EditText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.loginForm;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type is the androidx.appcompat Toolbar; a view of another type under this id
      // would throw ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new LoginBinding((LinearLayout) rootView, buttonCreateProfile, buttonLogin,
          buttonResetPassword, emailLoginForm, fieldName, fieldPassword, loginForm, loginProgress,
          toolbar);
    }
    // For example, if both the name and password fields resolve but loginForm does not, id is
    // R.id.loginForm and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
