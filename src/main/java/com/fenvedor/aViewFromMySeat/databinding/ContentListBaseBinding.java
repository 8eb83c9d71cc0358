/*
 * Inflates the content_list_base layout, or wraps a tree already built from it, and holds its root
 * CoordinatorLayout plus fourteen child views as final fields. The inflate overloads both end in
 * bind. bind looks up each id in a fixed order, stops at the first one it cannot find, and builds
 * the instance only when all fourteen are present. All references are set once in the constructor,
 * so a second inflation needs a second binding.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentListBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A LinearLayout here, while the leaderboards layout binds the same emptyList id as a TextView,
   * so code using either binding must go by that binding's field type.
   */
  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final TextView emptyListSubTitle;

  @NonNull
  public final TextView emptyListTitle;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout headerArea;

  @NonNull
  public final TextView headerSubject;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView. The view with this id must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewParent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order matches the return statement in bind; swapping two same-typed views, such as
   * header and hint, would compile but bind the wrong widgets.
   */
  private ContentListBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull ImageView emptyListImage,
      @NonNull TextView emptyListSubTitle, @NonNull TextView emptyListTitle,
      @NonNull FloatingActionButton fab, @NonNull TextView header,
      @NonNull LinearLayout headerArea, @NonNull TextView headerSubject, @NonNull TextView hint,
      @NonNull RecyclerView myRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewParent,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.emptyListImage = emptyListImage;
    this.emptyListSubTitle = emptyListSubTitle;
    this.emptyListTitle = emptyListTitle;
    this.fab = fab;
    this.header = header;
    this.headerArea = headerArea;
    this.headerSubject = headerSubject;
    this.hint = hint;
    this.myRecyclerView = myRecyclerView;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.searchViewParent = searchViewParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root even when a parent is given; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.content_list_base, parent, false);
    if (attachToParent) {
      // Only reached with a true flag, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable always holds the id of the current lookup when a break leaves the block. If
    // emptyList and searchView are both missing, the loop stops at emptyList and reports only that
    // id, and fixing it would expose searchView on the next run.
    missingId: {
      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyListImage;
      ImageView emptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      id = R.id.emptyListSubTitle;
      TextView emptyListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubTitle == null) {
        break missingId;
      }

      id = R.id.emptyListTitle;
      TextView emptyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTitle == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerArea;
      LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.headerSubject;
      TextView headerSubject = ViewBindings.findChildViewById(rootView, id);
      if (headerSubject == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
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

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewParent;
      ConstraintLayout searchViewParent = ViewBindings.findChildViewById(rootView, id);
      if (searchViewParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views.
      return new ContentListBaseBinding((CoordinatorLayout) rootView, emptyList, emptyListImage,
          emptyListSubTitle, emptyListTitle, fab, header, headerArea, headerSubject, hint,
          myRecyclerView, progressBar, searchView, searchViewParent, toolbar);
    }
    // Builds a package:type/entry name from the integer id so the message is readable; an id
    // unknown to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced; it marks a
    // layout that does not match the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
