/*
 * Gives typed access to the views of the list_trophies layout, whose root is a CardView. inflate
 * builds the layout and passes its root to bind. bind resolves the seven child views by id, in a
 * fixed order, before the private constructor stores them with the root. A missing child stops the
 * lookups and throws, so a binding never holds a null view.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class ListTrophiesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout progressBarArea;

  @NonNull
  public final LinearLayout progressBlank;

  @NonNull
  public final LinearLayout progressGreen;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yourProgress;

  @NonNull
  public final LinearLayout yourProgressBar;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once, cast the same way, as
   * cardView.
   */
  private ListTrophiesBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull RelativeLayout progressBarArea,
      @NonNull LinearLayout progressBlank, @NonNull LinearLayout progressGreen,
      @NonNull TextView title, @NonNull TextView yourProgress,
      @NonNull LinearLayout yourProgressBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.progressBarArea = progressBarArea;
    this.progressBlank = progressBlank;
    this.progressGreen = progressGreen;
    this.title = title;
    this.yourProgress = yourProgress;
    this.yourProgressBar = yourProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTrophiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the inflated CardView, not parent, so bind sees the layout
    // root; parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.list_trophies, parent, false);
    // A null parent is allowed only while attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTrophiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root needs no id lookup because it is the cardView field itself; a non-CardView root
      // throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      // progressBarArea is a RelativeLayout while progressBlank, progressGreen and yourProgressBar
      // are LinearLayouts. A view of another type under one of these ids throws ClassCastException
      // on assignment rather than breaking out.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBarArea;
      RelativeLayout progressBarArea = ViewBindings.findChildViewById(rootView, id);
      if (progressBarArea == null) {
        break missingId;
      }

      id = R.id.progressBlank;
      LinearLayout progressBlank = ViewBindings.findChildViewById(rootView, id);
      if (progressBlank == null) {
        break missingId;
      }

      id = R.id.progressGreen;
      LinearLayout progressGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressGreen == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yourProgress;
      TextView yourProgress = ViewBindings.findChildViewById(rootView, id);
      if (yourProgress == null) {
        break missingId;
      }

      id = R.id.yourProgressBar;
      LinearLayout yourProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (yourProgressBar == null) {
        break missingId;
      }

      return new ListTrophiesBinding((CardView) rootView, cardView, image, progressBarArea,
          progressBlank, progressGreen, title, yourProgress, yourProgressBar);
    }
    // For example, if image, progressBarArea and progressBlank resolve but progressGreen does not,
    // id is R.id.progressGreen and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
