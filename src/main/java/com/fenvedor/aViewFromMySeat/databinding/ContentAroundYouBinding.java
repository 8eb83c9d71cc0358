/*
 * Wraps the views of the content_around_you layout so callers reach each one through a typed final
 * field instead of repeated id lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or hands an already inflated tree straight to
 * bind. bind looks up all twenty-four child views in a fixed order. It then either builds the
 * binding from all of them or stops at the first missing one and throws. The fields are set once
 * in the private constructor, so an instance always reflects the tree it was bound to.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentAroundYouBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * CoordinatorLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every view field below is non-null by construction, because bind reaches the constructor only
   * after each of its lookups has succeeded.
   */
  @NonNull
  public final LinearLayout aroundYouBottomSheet;

  @NonNull
  public final TextView butEvents;

  @NonNull
  public final TextView butVenues;

  @NonNull
  public final ImageView buttonDistance;

  @NonNull
  public final TextView cityButton;

  @NonNull
  public final SwitchCompat currentLocationToggle;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutoCompleteTextView locationInputEditText;

  @NonNull
  public final TextInputLayout locationTextInput;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView settingsButton;

  @NonNull
  public final Spinner spinnerDistance;

  @NonNull
  public final TextView tip;

  @NonNull
  public final LinearLayout tipArea;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSetReminderTitle;

  @NonNull
  public final TextView tvToggle1Label;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   * Parameters are matched by position, and many of them share the type TextView, so reordering
   * the argument list in bind would still compile but put the wrong view in a field.
   */
  private ContentAroundYouBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aroundYouBottomSheet, @NonNull TextView butEvents,
      @NonNull TextView butVenues, @NonNull ImageView buttonDistance, @NonNull TextView cityButton,
      @NonNull SwitchCompat currentLocationToggle, @NonNull LinearLayout distanceContainer,
      @NonNull TextView distanceLabel, @NonNull TextView doneButton,
      @NonNull LinearLayout emptyList, @NonNull FloatingActionButton fab,
      @NonNull RelativeLayout headerArea, @NonNull ImageView imageView,
      @NonNull AutoCompleteTextView locationInputEditText,
      @NonNull TextInputLayout locationTextInput, @NonNull RecyclerView myRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull TextView settingsButton,
      @NonNull Spinner spinnerDistance, @NonNull TextView tip, @NonNull LinearLayout tipArea,
      @NonNull Toolbar toolbar, @NonNull TextView tvSetReminderTitle,
      @NonNull TextView tvToggle1Label) {
    this.rootView = rootView;
    this.aroundYouBottomSheet = aroundYouBottomSheet;
    this.butEvents = butEvents;
    this.butVenues = butVenues;
    this.buttonDistance = buttonDistance;
    this.cityButton = cityButton;
    this.currentLocationToggle = currentLocationToggle;
    this.distanceContainer = distanceContainer;
    this.distanceLabel = distanceLabel;
    this.doneButton = doneButton;
    this.emptyList = emptyList;
    this.fab = fab;
    this.headerArea = headerArea;
    this.imageView = imageView;
    this.locationInputEditText = locationInputEditText;
    this.locationTextInput = locationTextInput;
    this.myRecyclerView = myRecyclerView;
    this.progressBar = progressBar;
    this.settingsButton = settingsButton;
    this.spinnerDistance = spinnerDistance;
    this.tip = tip;
    this.tipArea = tipArea;
    this.toolbar = toolbar;
    this.tvSetReminderTitle = tvSetReminderTitle;
    this.tvToggle1Label = tvToggle1Label;
  }

  /**
   * Returns the same view object that bind received, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ContentAroundYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAroundYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off, so the returned View is the layout root itself rather
    // than the parent; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.content_around_you, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so a layout that lacks a required id fails here with the
    // same exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ContentAroundYouBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block works as a forward jump: any failed lookup breaks out past the return and
    // lands at the throw below, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the sequence is reported; for example, if both fab and toolbar are absent, the message
      // names fab.
      id = R.id.around_you_bottom_sheet;
      LinearLayout aroundYouBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (aroundYouBottomSheet == null) {
        break missingId;
      }

      id = R.id.butEvents;
      TextView butEvents = ViewBindings.findChildViewById(rootView, id);
      if (butEvents == null) {
        break missingId;
      }

      id = R.id.butVenues;
      TextView butVenues = ViewBindings.findChildViewById(rootView, id);
      if (butVenues == null) {
        break missingId;
      }

      id = R.id.buttonDistance;
      ImageView buttonDistance = ViewBindings.findChildViewById(rootView, id);
      if (buttonDistance == null) {
        break missingId;
      }

      id = R.id.cityButton;
      TextView cityButton = ViewBindings.findChildViewById(rootView, id);
      if (cityButton == null) {
        break missingId;
      }

      id = R.id.currentLocationToggle;
      SwitchCompat currentLocationToggle = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationToggle == null) {
        break missingId;
      }

      id = R.id.distanceContainer;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.headerArea;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.locationInputEditText;
      AutoCompleteTextView locationInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationInputEditText == null) {
        break missingId;
      }

      id = R.id.locationTextInput;
      TextInputLayout locationTextInput = ViewBindings.findChildViewById(rootView, id);
      if (locationTextInput == null) {
        break missingId;
      }

      id = R.id.myRecyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.spinnerDistance;
      Spinner spinnerDistance = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDistance == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tipArea;
      LinearLayout tipArea = ViewBindings.findChildViewById(rootView, id);
      if (tipArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Reached only when all twenty-four lookups found a view; the cast requires the root view
      // itself to be a CoordinatorLayout and throws ClassCastException otherwise.
      return new ContentAroundYouBinding((CoordinatorLayout) rootView, aroundYouBottomSheet,
          butEvents, butVenues, buttonDistance, cityButton, currentLocationToggle,
          distanceContainer, distanceLabel, doneButton, emptyList, fab, headerArea, imageView,
          locationInputEditText, locationTextInput, myRecyclerView, progressBar, settingsButton,
          spinnerDistance, tip, tipArea, toolbar, tvSetReminderTitle, tvToggle1Label);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
