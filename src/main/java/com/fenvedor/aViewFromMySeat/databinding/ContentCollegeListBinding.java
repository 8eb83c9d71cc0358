/*
 * Binds the content_college_list layout, giving typed access to its country spinner, RecyclerView,
 * progress bar, empty-list and hint text, header area, floating action button and toolbar. inflate
 * creates the view tree and hands its root to bind. bind resolves the eight children by ID and
 * constructs the binding only when all are found, so an existing instance never holds a null view.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class ContentCollegeListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * These eight fields are final and are filled only from bind's non-null lookups.
   */
  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout headerArea;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only from bind, which has already rejected any missing view.
   */
  private ContentCollegeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Spinner countrySpinner, @NonNull TextView emptyList,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout headerArea, @NonNull TextView hint,
      @NonNull RecyclerView myRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.emptyList = emptyList;
    this.fab = fab;
    this.headerArea = headerArea;
    this.hint = hint;
    this.myRecyclerView = myRecyclerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ContentCollegeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because parent.addView is then
   * called.
   */
  @NonNull
  public static ContentCollegeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attachToRoot false supplies layout params from parent but returns the
    // inflated root itself, which bind expects.
    View root = inflater.inflate(R.layout.content_college_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight IDs in a fixed order. It throws NullPointerException with the first missing
   * view's resource name, or builds the binding after casting the root to CoordinatorLayout.
   */
  @NonNull
  public static ContentCollegeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break leaves it naming the view that was absent.
    missingId: {
      id = R.id.countrySpinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.emptyList;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.headerArea;
      LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContentCollegeListBinding((CoordinatorLayout) rootView, countrySpinner, emptyList,
          fab, headerArea, hint, myRecyclerView, progressBar, toolbar);
    }
    // Example: if countrySpinner and emptyList are found but fab is not, id equals R.id.fab, and
    // the message ends with com.fenvedor.aViewFromMySeat:id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
