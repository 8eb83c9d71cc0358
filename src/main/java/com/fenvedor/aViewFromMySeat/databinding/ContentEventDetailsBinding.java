/*
 * Holds typed references to the views of the event-details layout, so callers reach them as fields
 * instead of searching by ID. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up all eighteen required views and builds the object only when every one is
 * found; otherwise it throws and no binding exists. Instances hold no state beyond these final
 * references and the root, so they can be read in any order after creation.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvedor.aViewFromMySeat.R;

/**
 * Instances come only from the static factories below; getRoot() and the public fields are all a
 * caller can read.
 */
public final class ContentEventDetailsBinding implements ViewBinding {
  /**
   * The same view bind() searched, typed as CoordinatorLayout by the cast in bind().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and non-null, because the constructor runs only after every
   * lookup in bind() has returned a view.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final MaterialButton buyTicketsButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextInputLayout emailTextInput;

  /**
   * Looked up by its own ID rather than taken from emailTextInput, so both IDs must exist in the
   * layout.
   */
  @NonNull
  public final TextInputEditText emailTextInputEditText;

  @NonNull
  public final TextView eventDatetime;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final MaterialButton reminderButton;

  @NonNull
  public final TextView sheetEventDatetime;

  @NonNull
  public final TextView sheetEventTitle;

  @NonNull
  public final SwitchCompat switchToggle1;

  @NonNull
  public final SwitchCompat switchToggle2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSetReminderTitle;

  @NonNull
  public final TextView tvToggle1Label;

  @NonNull
  public final TextView tvToggle2Label;

  @NonNull
  public final TextView venueName;

  /**
   * Private, so every argument has already been checked for null by bind(); it only stores them.
   */
  private ContentEventDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull MaterialButton buyTicketsButton,
      @NonNull TextView cancelButton, @NonNull TextInputLayout emailTextInput,
      @NonNull TextInputEditText emailTextInputEditText, @NonNull TextView eventDatetime,
      @NonNull TextView eventName, @NonNull MaterialButton reminderButton,
      @NonNull TextView sheetEventDatetime, @NonNull TextView sheetEventTitle,
      @NonNull SwitchCompat switchToggle1, @NonNull SwitchCompat switchToggle2,
      @NonNull Toolbar toolbar, @NonNull TextView tvSet, @NonNull TextView tvSetReminderTitle,
      @NonNull TextView tvToggle1Label, @NonNull TextView tvToggle2Label,
      @NonNull TextView venueName) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.buyTicketsButton = buyTicketsButton;
    this.cancelButton = cancelButton;
    this.emailTextInput = emailTextInput;
    this.emailTextInputEditText = emailTextInputEditText;
    this.eventDatetime = eventDatetime;
    this.eventName = eventName;
    this.reminderButton = reminderButton;
    this.sheetEventDatetime = sheetEventDatetime;
    this.sheetEventTitle = sheetEventTitle;
    this.switchToggle1 = switchToggle1;
    this.switchToggle2 = switchToggle2;
    this.toolbar = toolbar;
    this.tvSet = tvSet;
    this.tvSetReminderTitle = tvSetReminderTitle;
    this.tvToggle1Label = tvToggle1Label;
    this.tvToggle2Label = tvToggle2Label;
    this.venueName = venueName;
  }

  /**
   * Returns the object given to bind(), now typed as CoordinatorLayout, which satisfies the
   * ViewBinding contract.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater supplies no container layout params, and the returned root is
   * not attached to anything.
   */
  @NonNull
  public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout's own root, which bind() must receive, rather
    // than parent.
    View root = inflater.inflate(R.layout.content_event_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws here even though root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Fails with NullPointerException when a required ID is absent from rootView's descendants.
   * Fails with ClassCastException when every view is found but rootView is not a
   * CoordinatorLayout.
   */
  @NonNull
  public static ContentEventDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // The labeled block lets a failed lookup skip the constructor and fall through to the error
    // path, with id still holding the ID that failed.
    missingId: {
      // Order sets which view is reported. If bottom_sheet is found but buyTicketsButton is not,
      // id equals the buyTicketsButton ID at the break, and only that name appears in the message.
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.buyTicketsButton;
      MaterialButton buyTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketsButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailTextInput;
      TextInputLayout emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.emailTextInputEditText;
      TextInputEditText emailTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.event_datetime;
      TextView eventDatetime = ViewBindings.findChildViewById(rootView, id);
      if (eventDatetime == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.reminderButton;
      MaterialButton reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.sheet_event_datetime;
      TextView sheetEventDatetime = ViewBindings.findChildViewById(rootView, id);
      if (sheetEventDatetime == null) {
        break missingId;
      }

      id = R.id.sheet_event_title;
      TextView sheetEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetEventTitle == null) {
        break missingId;
      }

      id = R.id.switchToggle1;
      SwitchCompat switchToggle1 = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle1 == null) {
        break missingId;
      }

      id = R.id.switchToggle2;
      SwitchCompat switchToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSetReminderTitle;
      TextView tvSetReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetReminderTitle == null) {
        break missingId;
      }

      id = R.id.tvToggle1Label;
      TextView tvToggle1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle1Label == null) {
        break missingId;
      }

      id = R.id.tvToggle2Label;
      TextView tvToggle2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle2Label == null) {
        break missingId;
      }

      id = R.id.venue_name;
      TextView venueName = ViewBindings.findChildViewById(rootView, id);
      if (venueName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new ContentEventDetailsBinding((CoordinatorLayout) rootView, bottomSheet,
          buyTicketsButton, cancelButton, emailTextInput, emailTextInputEditText, eventDatetime,
          eventName, reminderButton, sheetEventDatetime, sheetEventTitle, switchToggle1,
          switchToggle2, toolbar, tvSet, tvSetReminderTitle, tvToggle1Label, tvToggle2Label,
          venueName);
    }
    // Gives the full name in package:type/entry form, for example
    // "com.fenvedor.aViewFromMySeat:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so restoring it can expose the next missing one on the
    // following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
