/*
 * Binds the seats_more_info screen. inflate builds the layout, and bind resolves buttonDone and
 * listView1 beneath the LinearLayout root, throwing with the missing id's name if either is
 * absent. The binding only holds views; filling the list and reacting to the button are left to
 * the code that uses it.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.seats_more_info: the question list listView1 and buttonDone.
 */
public final class SeatsMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  /**
   * A ListView, so it is filled through a ListAdapter set on this field.
   */
  @NonNull
  public final ListView listView1;

  private SeatsMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDone,
      @NonNull ListView listView1) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.listView1 = listView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatsMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatsMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root itself when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.seats_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatsMoreInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // buttonDone is checked before listView1, so a layout missing both reports buttonDone.
    missingId: {
      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here instead of the missing-view error.
      return new SeatsMoreInfoBinding((LinearLayout) rootView, buttonDone, listView1);
    }
    // The id still holds the failed lookup, which becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
