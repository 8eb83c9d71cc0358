/*
 * Gives typed access to the views of the list_text_rating layout, whose root is a CardView and
 * which includes a RatingBar child. inflate creates the layout and passes its root to bind. bind
 * resolves each child by id in a fixed order, stops at the first one missing and reports it by
 * resource name. Each binding keeps its views in final fields for its whole life.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class ListTextRatingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView ratingCount;

  @NonNull
  public final LinearLayout rightSide;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final TextView title;

  /**
   * Takes views that bind, the only caller, has already checked as non-null.
   */
  private ListTextRatingBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView note, @NonNull TextView ratingCount, @NonNull LinearLayout rightSide,
      @NonNull RatingBar star, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.note = note;
    this.ratingCount = ratingCount;
    this.rightSide = rightSide;
    this.star = star;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTextRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTextRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind; parent only lends
    // layout parameters here.
    View root = inflater.inflate(R.layout.list_text_rating, parent, false);
    // Assumes parent is non-null when attachToParent is true; a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTextRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root becomes cardView directly, without a lookup, so it is never null-checked; the
      // cast fails with ClassCastException for any other view type.
      CardView cardView = (CardView) rootView;

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.ratingCount;
      TextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rightSide;
      LinearLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListTextRatingBinding((CardView) rootView, cardView, note, ratingCount, rightSide,
          star, title);
    }
    // Five lookups run before this point can be reached. If note, ratingCount and rightSide
    // resolve but star does not, id is R.id.star and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
