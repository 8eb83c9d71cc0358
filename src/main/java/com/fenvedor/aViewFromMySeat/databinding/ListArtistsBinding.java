/*
 * Gives typed access to one list_artists row: a LinearLayout root holding a title and a tourTag
 * container. bind needs only two lookups because row is the root itself, and it throws naming
 * title or tourTag when either is absent.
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

/**
 * Holds the views of R.layout.list_artists. The root LinearLayout is also exposed as row.
 */
public final class ListArtistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout tourTag;

  private ListArtistsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout row,
      @NonNull TextView title, @NonNull LinearLayout tourTag) {
    this.rootView = rootView;
    this.row = row;
    this.title = title;
    this.tourTag = tourTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list container as parent gives the row its layout params without attaching it.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_artists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListArtistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      // This cast runs before any lookup and uses no id, so a root that is not a LinearLayout
      // throws ClassCastException before title is checked.
      LinearLayout row = (LinearLayout) rootView;

      // First assignment of id. Every break below follows an assignment, so id is always set when
      // the error path reads it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tourTag;
      LinearLayout tourTag = ViewBindings.findChildViewById(rootView, id);
      if (tourTag == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as row.
      return new ListArtistsBinding((LinearLayout) rootView, row, title, tourTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
