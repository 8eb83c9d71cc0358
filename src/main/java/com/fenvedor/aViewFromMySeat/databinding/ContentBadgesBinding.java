/*
 * Wraps an inflated content_badges layout rooted in a CoordinatorLayout, and exposes 19 child
 * views: a LinearLayout, two header TextViews, five pairs of a TextView and a SwitchCompat, a
 * RecyclerView, a ProgressBar, a Toolbar and three ImageButtons. inflate builds the view tree and
 * passes its root to bind. bind looks up every child by ID and returns an instance only when none
 * is missing; otherwise it throws a NullPointerException naming the first absent ID. The fields
 * are final and set once, so an instance always reflects the single view tree it was bound from.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * ContentBadgesBinding
 * <p>
 *     View binding for the badge content view.
 *    <p>Purpose: Binding of the Badge Content view with reference to the Badge Content view and the view components.</p>
 */
public final class ContentBadgesBinding implements ViewBinding {
  /**
   * The meaning of rootView in binding: The root of the bound layout,
   * which refers to the top-level view of the content_badges.xml file.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout badgesContentParent;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView header1;

  /**
   * The row fields that follow come in pairs of a label and a toggle, and each TextView is bound
   * separately from its SwitchCompat. Nothing in this class links a toggle to its label; that
   * pairing exists only in the layout and in the names.
   */
  @NonNull
  public final TextView itemRowHighFives;

  @NonNull
  public final SwitchCompat itemRowHighFivesToggle;

  @NonNull
  public final TextView itemRowMemberSince;

  @NonNull
  public final SwitchCompat itemRowMemberSinceToggle;

  @NonNull
  public final TextView itemRowPhotos;

  @NonNull
  public final SwitchCompat itemRowPhotosToggle;

  @NonNull
  public final TextView itemRowTrophies;

  @NonNull
  public final SwitchCompat itemRowTrophiesToggle;

  @NonNull
  public final TextView itemRowVenues;

  @NonNull
  public final SwitchCompat itemRowVenuesToggle;

  /**
   * The field name is camelCase, but bind reads this view from R.id.list_of_trophies. When
   * searching the layout for this view, look for the ID list_of_trophies, not the field name.
   */
  @NonNull
  public final RecyclerView listOfTrophies;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The three ImageButtons follow the same mapping; their layout IDs are trophy_add_1,
   * trophy_add_2 and trophy_add_3.
   */
  @NonNull
  public final ImageButton trophyAdd1;

  @NonNull
  public final ImageButton trophyAdd2;

  @NonNull
  public final ImageButton trophyAdd3;

  /**
   * The constructor is private, and its 19 views are matched by position. The five TextView and
   * SwitchCompat pairs share types, so misordered arguments in the call in bind would compile but
   * tie fields to the wrong views.
   */
  private ContentBadgesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout badgesContentParent, @NonNull TextView header,
      @NonNull TextView header1, @NonNull TextView itemRowHighFives,
      @NonNull SwitchCompat itemRowHighFivesToggle, @NonNull TextView itemRowMemberSince,
      @NonNull SwitchCompat itemRowMemberSinceToggle, @NonNull TextView itemRowPhotos,
      @NonNull SwitchCompat itemRowPhotosToggle, @NonNull TextView itemRowTrophies,
      @NonNull SwitchCompat itemRowTrophiesToggle, @NonNull TextView itemRowVenues,
      @NonNull SwitchCompat itemRowVenuesToggle, @NonNull RecyclerView listOfTrophies,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull ImageButton trophyAdd1, @NonNull ImageButton trophyAdd2,
      @NonNull ImageButton trophyAdd3) {
    this.rootView = rootView;
    this.badgesContentParent = badgesContentParent;
    this.header = header;
    this.header1 = header1;
    this.itemRowHighFives = itemRowHighFives;
    this.itemRowHighFivesToggle = itemRowHighFivesToggle;
    this.itemRowMemberSince = itemRowMemberSince;
    this.itemRowMemberSinceToggle = itemRowMemberSinceToggle;
    this.itemRowPhotos = itemRowPhotos;
    this.itemRowPhotosToggle = itemRowPhotosToggle;
    this.itemRowTrophies = itemRowTrophies;
    this.itemRowTrophiesToggle = itemRowTrophiesToggle;
    this.itemRowVenues = itemRowVenues;
    this.itemRowVenuesToggle = itemRowVenuesToggle;
    this.listOfTrophies = listOfTrophies;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.trophyAdd1 = trophyAdd1;
    this.trophyAdd2 = trophyAdd2;
    this.trophyAdd3 = trophyAdd3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   *  Method Purpose: Holds the inflate method call which is to inflate a layout.
   * @param inflater the LayoutInflater object used to inflate the layout
   * @return See block comment
   */
  @NonNull
  public static ContentBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given layout parameters from
    // a parent. The caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Method Purpose: Holds the inflate method call which is to inflate a layout with additional parameters.
   * @param inflater the LayoutInflater object used to inflate the layout
   * @param parent the parent view to attach the inflated layout to, or null if there is no parent
   * @param attachToParent whether the inflated layout should be attached to the parent view
   * @return See block comment
   */
  @NonNull
  public static ContentBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach in every case, so root is always the layout's own
    // CoordinatorLayout and never the parent. When a parent is given, it only supplies layout
    // parameters; attaching is left to addView below.
    View root = inflater.inflate(R.layout.content_badges, parent, false);
    // Precondition: attachToParent true requires a non-null parent, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout that lacks a child is already inside parent when
    // bind throws.
    return bind(root);
  }

  /**
   * Method Purpose: Holds the bind method call to bind the layout and the layout views.
   * @param rootView the root view of the layout to bind to the views
   * @return See block comment
   */
  @NonNull
  public static ContentBadgesBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so that after a break the exception can name the
    // missing view.
    int id;
    // Each null lookup breaks out of this labeled block. Only the return at the end of the block
    // leaves it normally, so the code after the block runs only when a view is missing.
    missingId: {
      // The order of lookups decides which name is reported. If header and toolbar were both
      // absent, the break happens at header, and only header is named.
      id = R.id.badgesContentParent;
      LinearLayout badgesContentParent = ViewBindings.findChildViewById(rootView, id);
      if (badgesContentParent == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.itemRowHighFives;
      TextView itemRowHighFives = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHighFives == null) {
        break missingId;
      }

      id = R.id.itemRowHighFivesToggle;
      SwitchCompat itemRowHighFivesToggle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHighFivesToggle == null) {
        break missingId;
      }

      id = R.id.itemRowMemberSince;
      TextView itemRowMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMemberSince == null) {
        break missingId;
      }

      id = R.id.itemRowMemberSinceToggle;
      SwitchCompat itemRowMemberSinceToggle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMemberSinceToggle == null) {
        break missingId;
      }

      id = R.id.itemRowPhotos;
      TextView itemRowPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPhotos == null) {
        break missingId;
      }

      id = R.id.itemRowPhotosToggle;
      SwitchCompat itemRowPhotosToggle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPhotosToggle == null) {
        break missingId;
      }

      id = R.id.itemRowTrophies;
      TextView itemRowTrophies = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrophies == null) {
        break missingId;
      }

      id = R.id.itemRowTrophiesToggle;
      SwitchCompat itemRowTrophiesToggle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrophiesToggle == null) {
        break missingId;
      }

      id = R.id.itemRowVenues;
      TextView itemRowVenues = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVenues == null) {
        break missingId;
      }

      id = R.id.itemRowVenuesToggle;
      SwitchCompat itemRowVenuesToggle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVenuesToggle == null) {
        break missingId;
      }

      id = R.id.list_of_trophies;
      RecyclerView listOfTrophies = ViewBindings.findChildViewById(rootView, id);
      if (listOfTrophies == null) {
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

      id = R.id.trophy_add_1;
      ImageButton trophyAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (trophyAdd1 == null) {
        break missingId;
      }

      id = R.id.trophy_add_2;
      ImageButton trophyAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (trophyAdd2 == null) {
        break missingId;
      }

      // This is the last lookup; once trophy_add_3 is found, all 19 children are present.
      id = R.id.trophy_add_3;
      ImageButton trophyAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (trophyAdd3 == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded. A root that is not a
      // CoordinatorLayout throws a ClassCastException here, not the missing-view exception.
      return new ContentBadgesBinding((CoordinatorLayout) rootView, badgesContentParent, header,
          header1, itemRowHighFives, itemRowHighFivesToggle, itemRowMemberSince,
          itemRowMemberSinceToggle, itemRowPhotos, itemRowPhotosToggle, itemRowTrophies,
          itemRowTrophiesToggle, itemRowVenues, itemRowVenuesToggle, listOfTrophies, progressBar,
          toolbar, trophyAdd1, trophyAdd2, trophyAdd3);
    }
    // Converts the numeric ID to its full resource name, for example one ending in
    // id/trophy_add_2, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
