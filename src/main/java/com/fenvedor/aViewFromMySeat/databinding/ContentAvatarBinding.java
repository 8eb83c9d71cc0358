/*
 * Wraps an inflated content_avatar layout whose root is a CoordinatorLayout, and exposes its 32
 * ImageView children and one Toolbar as public final fields. A caller either passes a
 * LayoutInflater to inflate, or calls bind directly on a view tree that is already inflated.
 * inflate builds the tree, optionally adds it to a parent, and then hands the root to bind. bind
 * looks up each child by ID in a fixed order and builds an instance only once every lookup has
 * succeeded, so a built instance never holds a null view. getRoot returns the same
 * CoordinatorLayout that bind received.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * ContentAvatarBinding
 * <p>ViewBinding of the ContentAvatar</p>
 * Purpose: Binding of the Avatar view with reference to the Avatar view and the views components
 */
public final class ContentAvatarBinding implements ViewBinding {
  /**
   * The meaning of rootView in binding: The root of the bound layout, which is the top-level view of the content_avatar.xml file.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup in bind that has
   * already been checked for null. Callers can therefore use these fields without null checks.
   */
  @NonNull
  public final ImageView australianFootball;

  @NonNull
  public final ImageView barry;

  @NonNull
  public final ImageView baseball;

  @NonNull
  public final ImageView basketball;

  @NonNull
  public final ImageView boxing;

  @NonNull
  public final ImageView concert;

  @NonNull
  public final ImageView cricket;

  @NonNull
  public final ImageView esports;

  @NonNull
  public final ImageView football;

  @NonNull
  public final ImageView gaelicFootball;

  @NonNull
  public final ImageView gary;

  @NonNull
  public final ImageView golf;

  @NonNull
  public final ImageView handball;

  @NonNull
  public final ImageView hockey;

  @NonNull
  public final ImageView hurling;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView lacrosse;

  @NonNull
  public final ImageView mary;

  @NonNull
  public final ImageView monsterTrucks;

  @NonNull
  public final ImageView opera;

  @NonNull
  public final ImageView racing;

  @NonNull
  public final ImageView rodeo;

  @NonNull
  public final ImageView rollerDerby;

  @NonNull
  public final ImageView rugby;

  @NonNull
  public final ImageView sherry;

  @NonNull
  public final ImageView showOnIce;

  @NonNull
  public final ImageView soccer;

  @NonNull
  public final ImageView softball;

  @NonNull
  public final ImageView tennis;

  @NonNull
  public final ImageView theater;

  /**
   * This is the only bound child that is not an ImageView. bind assigns it to a Toolbar variable,
   * so the view with ID toolbar in the layout must be a Toolbar or a subclass, or that assignment
   * fails with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ufc;

  @NonNull
  public final ImageView wwe;

  /**
   * The constructor is private, so instances come only from bind. The 33 view parameters are
   * matched by position, and most share the ImageView type. Swapping two arguments in the call in
   * bind would still compile, but would tie each field to the wrong view.
   */
  private ContentAvatarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView australianFootball, @NonNull ImageView barry,
      @NonNull ImageView baseball, @NonNull ImageView basketball, @NonNull ImageView boxing,
      @NonNull ImageView concert, @NonNull ImageView cricket, @NonNull ImageView esports,
      @NonNull ImageView football, @NonNull ImageView gaelicFootball, @NonNull ImageView gary,
      @NonNull ImageView golf, @NonNull ImageView handball, @NonNull ImageView hockey,
      @NonNull ImageView hurling, @NonNull ImageView image, @NonNull ImageView lacrosse,
      @NonNull ImageView mary, @NonNull ImageView monsterTrucks, @NonNull ImageView opera,
      @NonNull ImageView racing, @NonNull ImageView rodeo, @NonNull ImageView rollerDerby,
      @NonNull ImageView rugby, @NonNull ImageView sherry, @NonNull ImageView showOnIce,
      @NonNull ImageView soccer, @NonNull ImageView softball, @NonNull ImageView tennis,
      @NonNull ImageView theater, @NonNull Toolbar toolbar, @NonNull ImageView ufc,
      @NonNull ImageView wwe) {
    // These are plain assignments with no checks; the non-null guarantee comes from bind, not from
    // here.
    this.rootView = rootView;
    this.australianFootball = australianFootball;
    this.barry = barry;
    this.baseball = baseball;
    this.basketball = basketball;
    this.boxing = boxing;
    this.concert = concert;
    this.cricket = cricket;
    this.esports = esports;
    this.football = football;
    this.gaelicFootball = gaelicFootball;
    this.gary = gary;
    this.golf = golf;
    this.handball = handball;
    this.hockey = hockey;
    this.hurling = hurling;
    this.image = image;
    this.lacrosse = lacrosse;
    this.mary = mary;
    this.monsterTrucks = monsterTrucks;
    this.opera = opera;
    this.racing = racing;
    this.rodeo = rodeo;
    this.rollerDerby = rollerDerby;
    this.rugby = rugby;
    this.sherry = sherry;
    this.showOnIce = showOnIce;
    this.soccer = soccer;
    this.softball = softball;
    this.tennis = tennis;
    this.theater = theater;
    this.toolbar = toolbar;
    this.ufc = ufc;
    this.wwe = wwe;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind cast and stored, which is the view the caller passed to bind or
    // the one inflate produced.
    return rootView;
  }


  /**
   *  Inflates the content_avatar layout without a parent and binds its views.
   *  After calling this method, you can access and manipulate views from the generated binding class to set click listeners or interact with the views from code.
   * @param layoutInflater the LayoutInflater used to inflate the layout
   * @return the binding of the inflated layout
   */
  @NonNull
  public static ContentAvatarBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // With a null parent and false, the root gets no layout parameters from a parent and is not
    // attached anywhere. The caller must add getRoot() to a view hierarchy itself.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the content_avatar layout and returns an instance of the generated binding class.
   * @param layoutInflater the LayoutInflater used to inflate the layout
   * @param viewGroup the parent used for the layout parameters, and to attach to if requested
   * @param attachToRoot whether the inflated view is added to the parent
   * @return the binding of the inflated layout
   */
  @NonNull
  public static ContentAvatarBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The inflater is always told not to attach, even when attachToRoot is true. If it attached,
    // inflate would return the parent instead of the layout's own root. Passing viewGroup still
    // lets the inflater build layout parameters for the root. Attaching is done instead by the
    // explicit addView below.
    View root = layoutInflater.inflate(R.layout.content_avatar, viewGroup, false);
    // Precondition: when attachToRoot is true, viewGroup must be non-null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToRoot) {
      viewGroup.addView(root);
    }
    // Binding runs after attaching. If a required child is missing, the root has already been
    // added to viewGroup when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up every required child view of the layout; throws a NullPointerException naming the first missing one.
   * @param rootView
   * @return Returns data binding of a specific layout with the specific views within the layout
   */
  @NonNull
  public static ContentAvatarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was not found,
    // which is why it is assigned before each lookup rather than written inline.
    int id;
    // Each lookup breaks out of this labeled block when it gets a null result. The only normal
    // exit is the return at the end of the block, so reaching the code after the block means some
    // required view was absent.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both barry and gary were absent,
      // id would hold R.id.barry, and only that name would appear in the exception.
      id = R.id.australianFootball;
      ImageView australianFootball = ViewBindings.findChildViewById(rootView, id);
      if (australianFootball == null) {
        break missingId;
      }

      id = R.id.barry;
      ImageView barry = ViewBindings.findChildViewById(rootView, id);
      if (barry == null) {
        break missingId;
      }

      id = R.id.baseball;
      ImageView baseball = ViewBindings.findChildViewById(rootView, id);
      if (baseball == null) {
        break missingId;
      }

      id = R.id.basketball;
      ImageView basketball = ViewBindings.findChildViewById(rootView, id);
      if (basketball == null) {
        break missingId;
      }

      id = R.id.boxing;
      ImageView boxing = ViewBindings.findChildViewById(rootView, id);
      if (boxing == null) {
        break missingId;
      }

      id = R.id.concert;
      ImageView concert = ViewBindings.findChildViewById(rootView, id);
      if (concert == null) {
        break missingId;
      }

      id = R.id.cricket;
      ImageView cricket = ViewBindings.findChildViewById(rootView, id);
      if (cricket == null) {
        break missingId;
      }

      id = R.id.esports;
      ImageView esports = ViewBindings.findChildViewById(rootView, id);
      if (esports == null) {
        break missingId;
      }

      id = R.id.football;
      ImageView football = ViewBindings.findChildViewById(rootView, id);
      if (football == null) {
        break missingId;
      }

      id = R.id.gaelicFootball;
      ImageView gaelicFootball = ViewBindings.findChildViewById(rootView, id);
      if (gaelicFootball == null) {
        break missingId;
      }

      id = R.id.gary;
      ImageView gary = ViewBindings.findChildViewById(rootView, id);
      if (gary == null) {
        break missingId;
      }

      id = R.id.golf;
      ImageView golf = ViewBindings.findChildViewById(rootView, id);
      if (golf == null) {
        break missingId;
      }

      id = R.id.handball;
      ImageView handball = ViewBindings.findChildViewById(rootView, id);
      if (handball == null) {
        break missingId;
      }

      id = R.id.hockey;
      ImageView hockey = ViewBindings.findChildViewById(rootView, id);
      if (hockey == null) {
        break missingId;
      }

      id = R.id.hurling;
      ImageView hurling = ViewBindings.findChildViewById(rootView, id);
      if (hurling == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lacrosse;
      ImageView lacrosse = ViewBindings.findChildViewById(rootView, id);
      if (lacrosse == null) {
        break missingId;
      }

      id = R.id.mary;
      ImageView mary = ViewBindings.findChildViewById(rootView, id);
      if (mary == null) {
        break missingId;
      }

      id = R.id.monsterTrucks;
      ImageView monsterTrucks = ViewBindings.findChildViewById(rootView, id);
      if (monsterTrucks == null) {
        break missingId;
      }

      id = R.id.opera;
      ImageView opera = ViewBindings.findChildViewById(rootView, id);
      if (opera == null) {
        break missingId;
      }

      id = R.id.racing;
      ImageView racing = ViewBindings.findChildViewById(rootView, id);
      if (racing == null) {
        break missingId;
      }

      id = R.id.rodeo;
      ImageView rodeo = ViewBindings.findChildViewById(rootView, id);
      if (rodeo == null) {
        break missingId;
      }

      id = R.id.rollerDerby;
      ImageView rollerDerby = ViewBindings.findChildViewById(rootView, id);
      if (rollerDerby == null) {
        break missingId;
      }

      id = R.id.rugby;
      ImageView rugby = ViewBindings.findChildViewById(rootView, id);
      if (rugby == null) {
        break missingId;
      }

      id = R.id.sherry;
      ImageView sherry = ViewBindings.findChildViewById(rootView, id);
      if (sherry == null) {
        break missingId;
      }

      id = R.id.showOnIce;
      ImageView showOnIce = ViewBindings.findChildViewById(rootView, id);
      if (showOnIce == null) {
        break missingId;
      }

      id = R.id.soccer;
      ImageView soccer = ViewBindings.findChildViewById(rootView, id);
      if (soccer == null) {
        break missingId;
      }

      id = R.id.softball;
      ImageView softball = ViewBindings.findChildViewById(rootView, id);
      if (softball == null) {
        break missingId;
      }

      id = R.id.tennis;
      ImageView tennis = ViewBindings.findChildViewById(rootView, id);
      if (tennis == null) {
        break missingId;
      }

      id = R.id.theater;
      ImageView theater = ViewBindings.findChildViewById(rootView, id);
      if (theater == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ufc;
      ImageView ufc = ViewBindings.findChildViewById(rootView, id);
      if (ufc == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 33 children were found.
      id = R.id.wwe;
      ImageView wwe = ViewBindings.findChildViewById(rootView, id);
      if (wwe == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A layout whose root is not a
      // CoordinatorLayout fails here with a ClassCastException, not with the NullPointerException
      // below.
      return new ContentAvatarBinding((CoordinatorLayout) rootView, australianFootball, barry,
          baseball, basketball, boxing, concert, cricket, esports, football, gaelicFootball, gary,
          golf, handball, hockey, hurling, image, lacrosse, mary, monsterTrucks, opera, racing,
          rodeo, rollerDerby, rugby, sherry, showOnIce, soccer, softball, tennis, theater, toolbar,
          ufc, wwe);
    }
    // getResourceName turns the numeric ID into a full name in package:type/entry form, for
    // example one ending in id/barry when that view is missing. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the content_avatar layout no longer matches the fields of this
    // class, for example because a child was removed or its ID renamed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
