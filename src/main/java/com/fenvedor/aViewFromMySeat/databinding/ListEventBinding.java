/*
 * Gives typed access to the views of one inflated event row. The static inflate methods build the
 * view tree and pass its root to bind. bind looks up each required child by id and either returns
 * a binding holding all of them or throws, naming the first id it could not find. getRoot returns
 * the same LinearLayout that bind received, so a caller places that view in its list and fills the
 * public fields.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.list_event: the date block, the event type icon and the title, venue
 * and price texts.
 */
public final class ListEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemVenue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  /**
   * Private, so every instance comes from bind, after all seven children have been found.
   */
  private ListEventBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView day, @NonNull ImageView image, @NonNull TextView itemTitle,
      @NonNull TextView itemVenue, @NonNull TextView price, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.day = day;
    this.image = image;
    this.itemTitle = itemTitle;
    this.itemVenue = itemVenue;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes get no container to interpret
    // them until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself, so the returned root is
    // the row and not parent. A given parent still supplies the layout params. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.list_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // Ids are checked in this fixed order, and the first missing one ends the search. If both day
    // and time are absent, the message names day only.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemVenue;
      TextView itemVenue = ViewBindings.findChildViewById(rootView, id);
      if (itemVenue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // error.
      return new ListEventBinding((LinearLayout) rootView, date, day, image, itemTitle, itemVenue,
          price, time);
    }
    // getResourceName gives the id's full resource name, so the message can name the view it could
    // not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
