/*
 * Binds one search list row. inflate builds R.layout.list_search, and bind fetches six children:
 * the description, image and itemTitle views, the results container and the searchHeader and
 * searchFooter texts. It stores them with the root. If any child is absent, bind throws naming the
 * first one missing, so a returned binding always has every field set.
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
 * Holds the views of R.layout.list_search: a section header, a result row (results) and a footer,
 * of which the adapter shows one.
 */
public final class ListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemTitle;

  /**
   * The only child bound as a container rather than a single widget.
   */
  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView searchFooter;

  @NonNull
  public final TextView searchHeader;

  /**
   * Private, so bind is the only way to get an instance, with the six children in alphabetical
   * order.
   */
  private ListSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView itemTitle, @NonNull LinearLayout results,
      @NonNull TextView searchFooter, @NonNull TextView searchHeader) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.itemTitle = itemTitle;
    this.results = results;
    this.searchFooter = searchFooter;
    this.searchHeader = searchHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; the view is added by hand below. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    // Lookup order is description, image, itemTitle, results, searchFooter, searchHeader. If
    // results and searchHeader are both missing, results is reported.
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

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.searchFooter;
      TextView searchFooter = ViewBindings.findChildViewById(rootView, id);
      if (searchFooter == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      TextView searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      // Reached only when all six were found. A root other than a LinearLayout throws
      // ClassCastException at this cast.
      return new ListSearchBinding((LinearLayout) rootView, description, image, itemTitle, results,
          searchFooter, searchHeader);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
