/*
 * Binds the content_email_preferences layout, exposing ten SwitchCompat toggles and a toolbar as
 * typed fields. Nine of the toggles carry newsletter-prefixed IDs, and the other two are
 * switchComments and switchHighFive. inflate produces the view tree and delegates to bind. bind
 * resolves all eleven children by ID in a fixed order and returns a binding only if each is
 * present. Otherwise it throws, so a binding never carries a null switch.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

public final class ContentEmailPreferencesBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field here is final and non-null. Each is assigned once from a lookup that bind
   * has already checked.
   */
  @NonNull
  public final SwitchCompat switchComments;

  @NonNull
  public final SwitchCompat switchHighFive;

  @NonNull
  public final SwitchCompat switchNewsletter;

  @NonNull
  public final SwitchCompat switchNewsletterBaseball;

  @NonNull
  public final SwitchCompat switchNewsletterBasketball;

  @NonNull
  public final SwitchCompat switchNewsletterConcerts;

  @NonNull
  public final SwitchCompat switchNewsletterFootball;

  @NonNull
  public final SwitchCompat switchNewsletterHockey;

  @NonNull
  public final SwitchCompat switchNewsletterSoccer;

  @NonNull
  public final SwitchCompat switchNewsletterTheater;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind invokes this constructor, passing the eleven resolved views in declaration order.
   * Reordering either parameter list or call arguments of the same type would silently swap
   * switches without a compile error.
   */
  private ContentEmailPreferencesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchCompat switchComments, @NonNull SwitchCompat switchHighFive,
      @NonNull SwitchCompat switchNewsletter, @NonNull SwitchCompat switchNewsletterBaseball,
      @NonNull SwitchCompat switchNewsletterBasketball,
      @NonNull SwitchCompat switchNewsletterConcerts,
      @NonNull SwitchCompat switchNewsletterFootball, @NonNull SwitchCompat switchNewsletterHockey,
      @NonNull SwitchCompat switchNewsletterSoccer, @NonNull SwitchCompat switchNewsletterTheater,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchComments = switchComments;
    this.switchHighFive = switchHighFive;
    this.switchNewsletter = switchNewsletter;
    this.switchNewsletterBaseball = switchNewsletterBaseball;
    this.switchNewsletterBasketball = switchNewsletterBasketball;
    this.switchNewsletterConcerts = switchNewsletterConcerts;
    this.switchNewsletterFootball = switchNewsletterFootball;
    this.switchNewsletterHockey = switchNewsletterHockey;
    this.switchNewsletterSoccer = switchNewsletterSoccer;
    this.switchNewsletterTheater = switchNewsletterTheater;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ContentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ContentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind while parent
    // still shapes its layout params. Attaching, if requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.content_email_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each of the eleven required views. If any is absent it throws
   * NullPointerException carrying that view's resource name. A root that is not a
   * CoordinatorLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static ContentEmailPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // switch or toolbar that was not found. Because the searches run in a fixed order, the
    // earliest missing ID is the one reported.
    missingId: {
      id = R.id.switchComments;
      SwitchCompat switchComments = ViewBindings.findChildViewById(rootView, id);
      if (switchComments == null) {
        break missingId;
      }

      id = R.id.switchHighFive;
      SwitchCompat switchHighFive = ViewBindings.findChildViewById(rootView, id);
      if (switchHighFive == null) {
        break missingId;
      }

      id = R.id.switchNewsletter;
      SwitchCompat switchNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletter == null) {
        break missingId;
      }

      id = R.id.switchNewsletterBaseball;
      SwitchCompat switchNewsletterBaseball = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterBaseball == null) {
        break missingId;
      }

      id = R.id.switchNewsletterBasketball;
      SwitchCompat switchNewsletterBasketball = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterBasketball == null) {
        break missingId;
      }

      id = R.id.switchNewsletterConcerts;
      SwitchCompat switchNewsletterConcerts = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterConcerts == null) {
        break missingId;
      }

      id = R.id.switchNewsletterFootball;
      SwitchCompat switchNewsletterFootball = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterFootball == null) {
        break missingId;
      }

      id = R.id.switchNewsletterHockey;
      SwitchCompat switchNewsletterHockey = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterHockey == null) {
        break missingId;
      }

      id = R.id.switchNewsletterSoccer;
      SwitchCompat switchNewsletterSoccer = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterSoccer == null) {
        break missingId;
      }

      id = R.id.switchNewsletterTheater;
      SwitchCompat switchNewsletterTheater = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterTheater == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new ContentEmailPreferencesBinding((CoordinatorLayout) rootView, switchComments,
          switchHighFive, switchNewsletter, switchNewsletterBaseball, switchNewsletterBasketball,
          switchNewsletterConcerts, switchNewsletterFootball, switchNewsletterHockey,
          switchNewsletterSoccer, switchNewsletterTheater, toolbar);
    }
    // Example: if the first four switches are found but switchNewsletterBasketball is not, id
    // holds R.id.switchNewsletterBasketball. getResourceName gives
    // com.fenvedor.aViewFromMySeat:id/switchNewsletterBasketball, so the message reads Missing
    // required view with ID: com.fenvedor.aViewFromMySeat:id/switchNewsletterBasketball.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
