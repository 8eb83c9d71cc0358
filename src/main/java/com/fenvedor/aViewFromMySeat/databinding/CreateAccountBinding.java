/*
 * Binds the create_account layout: a LinearLayout root with fifteen required children. These are
 * input fields, error labels, buttons, a newsletter switch, a progress bar, nested form containers
 * and a toolbar. The inflate overloads create the tree and hand it to bind. bind finds each child
 * by id in a fixed order and calls the private constructor only once all are present. A missing
 * child aborts with a NullPointerException carrying that child's resource name, so no half-built
 * binding is ever returned.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds references only. Reading or changing field contents is left to callers through the public
 * final fields.
 */
public final class CreateAccountBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseText;

  @NonNull
  public final Button buttonCreateProfile;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView emailErrorMessage;

  /**
   * Both this container and loginForm are bound by id from the root, so one can sit inside the
   * other without changing how either is found.
   */
  @NonNull
  public final LinearLayout emailLoginForm;

  /**
   * Typed as AutoCompleteTextView: the element under this id must be one, or a subclass. A plain
   * EditText would fail the cast in bind.
   */
  @NonNull
  public final AutoCompleteTextView fieldEmail;

  @NonNull
  public final AutoCompleteTextView fieldName;

  /**
   * Only EditText is required here, so an EditText or any subclass, AutoCompleteTextView included,
   * passes.
   */
  @NonNull
  public final EditText fieldPassword;

  @NonNull
  public final TextView legalNotice;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final TextView newsletterLabel;

  /**
   * Must be a SwitchMaterial or a subclass. A SwitchCompat would fail the cast in bind, since
   * SwitchMaterial extends SwitchCompat and not the reverse.
   */
  @NonNull
  public final SwitchMaterial newsletterSwitch;

  @NonNull
  public final TextView passwordErrorMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes sixteen already-checked views: the root first, then the children in the same order bind
   * looks them up.
   */
  private CreateAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView baseText,
      @NonNull Button buttonCreateProfile, @NonNull Button buttonLogin,
      @NonNull TextView emailErrorMessage, @NonNull LinearLayout emailLoginForm,
      @NonNull AutoCompleteTextView fieldEmail, @NonNull AutoCompleteTextView fieldName,
      @NonNull EditText fieldPassword, @NonNull TextView legalNotice,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull TextView newsletterLabel, @NonNull SwitchMaterial newsletterSwitch,
      @NonNull TextView passwordErrorMessage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.baseText = baseText;
    this.buttonCreateProfile = buttonCreateProfile;
    this.buttonLogin = buttonLogin;
    this.emailErrorMessage = emailErrorMessage;
    this.emailLoginForm = emailLoginForm;
    this.fieldEmail = fieldEmail;
    this.fieldName = fieldName;
    this.fieldPassword = fieldPassword;
    this.legalNotice = legalNotice;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.newsletterLabel = newsletterLabel;
    this.newsletterSwitch = newsletterSwitch;
    this.passwordErrorMessage = passwordErrorMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without parent LayoutParams and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that the returned view is the layout root; when
    // requested, the code attaches it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of create_account. Every listed child must exist below
   * it, or the call throws.
   */
  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block. Only the code after it, which builds the error,
    // runs in that case.
    missingId: {
      // The first lookup. If baseText and toolbar are both absent, the error names baseText.
      id = R.id.baseText;
      TextView baseText = ViewBindings.findChildViewById(rootView, id);
      if (baseText == null) {
        break missingId;
      }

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

      id = R.id.emailErrorMessage;
      TextView emailErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorMessage == null) {
        break missingId;
      }

      id = R.id.emailLoginForm;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      // A view of the wrong class under this id throws ClassCastException here rather than falling
      // through to the missing-view path.
      AutoCompleteTextView fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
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

      id = R.id.legalNotice;
      TextView legalNotice = ViewBindings.findChildViewById(rootView, id);
      if (legalNotice == null) {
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

      id = R.id.newsletterLabel;
      TextView newsletterLabel = ViewBindings.findChildViewById(rootView, id);
      if (newsletterLabel == null) {
        break missingId;
      }

      id = R.id.newsletterSwitch;
      SwitchMaterial newsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSwitch == null) {
        break missingId;
      }

      id = R.id.passwordErrorMessage;
      TextView passwordErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all fifteen children have been found.
      return new CreateAccountBinding((LinearLayout) rootView, baseText, buttonCreateProfile,
          buttonLogin, emailErrorMessage, emailLoginForm, fieldEmail, fieldName, fieldPassword,
          legalNotice, loginForm, loginProgress, newsletterLabel, newsletterSwitch,
          passwordErrorMessage, toolbar);
    }
    // getResourceName maps the failing id to its full package-qualified name. A missing toolbar,
    // for example, yields a message naming id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
