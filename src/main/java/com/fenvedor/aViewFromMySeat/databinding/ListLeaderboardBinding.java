/*
 * Wraps one leaderboard row so an adapter can reach its title, position, description and image
 * without repeated lookups. inflate creates the row from R.layout.list_leaderboard and hands the
 * root to bind. bind resolves four children by id and reuses the root itself as row. If any child
 * is absent, it throws with that id's name.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.list_leaderboard. The root RelativeLayout is also exposed as row.
 */
public final class ListLeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemPosition;

  @NonNull
  public final TextView itemTitle;

  /**
   * The same object as rootView and getRoot(), so changes made through row apply to the whole row.
   */
  @NonNull
  public final RelativeLayout row;

  /**
   * Private, so only bind builds instances, passing the root twice: as rootView and as row.
   */
  private ListLeaderboardBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView itemPosition, @NonNull TextView itemTitle,
      @NonNull RelativeLayout row) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.itemPosition = itemPosition;
    this.itemTitle = itemTitle;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. attachToParent true calls addView on
    // it, so it must then be non-null.
    View root = inflater.inflate(R.layout.list_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLeaderboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // Checked in the order description, image, itemPosition, itemTitle. With image and itemTitle
    // both missing, image is reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemPosition;
      TextView itemPosition = ViewBindings.findChildViewById(rootView, id);
      if (itemPosition == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // No lookup is needed, since row is the root and cannot be missing. A root that is not a
      // RelativeLayout throws ClassCastException here, before any binding is built.
      RelativeLayout row = (RelativeLayout) rootView;

      return new ListLeaderboardBinding((RelativeLayout) rootView, description, image, itemPosition,
          itemTitle, row);
    }
    // The id left from the failed step becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
