/*
 * Binds the bug-report form. inflate builds R.layout.report_a_bug, and bind resolves comment,
 * email and submit beneath the ScrollView root. bind returns only when all three exist and
 * otherwise throws with the missing id's resource name. A screen using it can therefore read the
 * fields and set a click listener on submit without null checks.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.report_a_bug: the email and comment fields and the submit button.
 */
public final class ReportABugBinding implements ViewBinding {
  /**
   * A ScrollView root, so getRoot() returns that type and bind's cast fails with
   * ClassCastException for any other root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button submit;

  private ReportABugBinding(@NonNull ScrollView rootView, @NonNull EditText comment,
      @NonNull EditText email, @NonNull Button submit) {
    this.rootView = rootView;
    this.comment = comment;
    this.email = email;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportABugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportABugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the form's root even when attachToParent is true. In that case parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.report_a_bug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportABugBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // Checked in the order comment, email, submit. A layout missing both email and submit reports
    // email.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Built only after all three lookups succeed.
      return new ReportABugBinding((ScrollView) rootView, comment, email, submit);
    }
    // Names the first missing view by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
