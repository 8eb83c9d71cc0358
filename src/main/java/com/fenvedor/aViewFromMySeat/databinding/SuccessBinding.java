/*
 * Holds typed references to the views of the success layout so callers can reach each one without
 * repeated id lookups. Callers get an instance either through inflate, which builds the view tree
 * and passes its root to bind, or through bind alone for a tree that already exists. bind looks up
 * twenty-seven child views by id in a fixed order and throws as soon as one is absent, so a
 * constructed binding never has a null field. The instance keeps no state beyond these references
 * and the root that getRoot hands back.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

public final class SuccessBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is the top of the tree in which every
   * public field below was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field, this is set once by the constructor from a successful lookup in bind,
   * so it is never null and always refers to a view inside rootView.
   */
  @NonNull
  public final TextView awayField;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final FloatingActionButton butEdit;

  @NonNull
  public final Button butShare;

  @NonNull
  public final TextView commentField;

  @NonNull
  public final TextView homeField;

  @NonNull
  public final ImageView lastTrophy;

  @NonNull
  public final LinearLayout lastTrophyArea;

  @NonNull
  public final TextView lastTrophyComment;

  @NonNull
  public final TextView lastTrophyName;

  @NonNull
  public final ImageView nextTrophy;

  @NonNull
  public final LinearLayout nextTrophyArea;

  @NonNull
  public final Button returnHome;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView sectionField;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final TextView trophyComment;

  @NonNull
  public final TextView trophyName;

  @NonNull
  public final Button uploadAgain;

  @NonNull
  public final TextView venueField;

  @NonNull
  public final TextView yourProgress;

  @NonNull
  public final ProgressBar yourProgressBar;

  @NonNull
  public final TextView yourStats1;

  @NonNull
  public final TextView yourStats2;

  @NonNull
  public final TextView yourStats3;

  @NonNull
  public final LinearLayout yourStatsArea;

  /**
   * Private so the only way to build an instance is bind, which has already checked every argument
   * for null; the parameter order must match the call at the end of bind.
   */
  private SuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView awayField,
      @NonNull Button btnSignup, @NonNull FloatingActionButton butEdit,
      @NonNull Button butShare, @NonNull TextView commentField, @NonNull TextView homeField,
      @NonNull ImageView lastTrophy, @NonNull LinearLayout lastTrophyArea,
      @NonNull TextView lastTrophyComment, @NonNull TextView lastTrophyName,
      @NonNull ImageView nextTrophy, @NonNull LinearLayout nextTrophyArea,
      @NonNull Button returnHome, @NonNull ScrollView scrollView2, @NonNull TextView sectionField,
      @NonNull ImageView selectedImage, @NonNull LinearLayout signupLayout,
      @NonNull TextView trophyComment, @NonNull TextView trophyName, @NonNull Button uploadAgain,
      @NonNull TextView venueField, @NonNull TextView yourProgress,
      @NonNull ProgressBar yourProgressBar, @NonNull TextView yourStats1,
      @NonNull TextView yourStats2, @NonNull TextView yourStats3,
      @NonNull LinearLayout yourStatsArea) {
    this.rootView = rootView;
    this.awayField = awayField;
    this.btnSignup = btnSignup;
    this.butEdit = butEdit;
    this.butShare = butShare;
    this.commentField = commentField;
    this.homeField = homeField;
    this.lastTrophy = lastTrophy;
    this.lastTrophyArea = lastTrophyArea;
    this.lastTrophyComment = lastTrophyComment;
    this.lastTrophyName = lastTrophyName;
    this.nextTrophy = nextTrophy;
    this.nextTrophyArea = nextTrophyArea;
    this.returnHome = returnHome;
    this.scrollView2 = scrollView2;
    this.sectionField = sectionField;
    this.selectedImage = selectedImage;
    this.signupLayout = signupLayout;
    this.trophyComment = trophyComment;
    this.trophyName = trophyName;
    this.uploadAgain = uploadAgain;
    this.venueField = venueField;
    this.yourProgress = yourProgress;
    this.yourProgressBar = yourProgressBar;
    this.yourStats1 = yourStats1;
    this.yourStats2 = yourStats2;
    this.yourStats3 = yourStats3;
    this.yourStatsArea = yourStatsArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout given to bind; when built through inflate, this is the
    // newly inflated view, not the parent.
    return rootView;
  }

  @NonNull
  public static SuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater has no container to build layout params for, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, while a non-null
    // parent still lets the inflater build layout params for that container; attaching is done
    // afterwards by hand.
    View root = inflater.inflate(R.layout.success, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and either returns a complete binding or throws;
   * it inflates nothing, so it also works on a tree built elsewhere.
   */
  @NonNull
  public static SuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that failed.
    // Lookups run in this fixed order, so with several views absent the error names only the
    // first: with both butEdit and venueField missing, the message cites butEdit.
    missingId: {
      id = R.id.awayField;
      // findChildViewById searches the descendants of rootView; a view with this id but a
      // different class would fail with ClassCastException at this assignment rather than be
      // reported as missing.
      TextView awayField = ViewBindings.findChildViewById(rootView, id);
      if (awayField == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.butEdit;
      FloatingActionButton butEdit = ViewBindings.findChildViewById(rootView, id);
      if (butEdit == null) {
        break missingId;
      }

      id = R.id.butShare;
      Button butShare = ViewBindings.findChildViewById(rootView, id);
      if (butShare == null) {
        break missingId;
      }

      id = R.id.commentField;
      TextView commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      id = R.id.homeField;
      TextView homeField = ViewBindings.findChildViewById(rootView, id);
      if (homeField == null) {
        break missingId;
      }

      id = R.id.lastTrophy;
      ImageView lastTrophy = ViewBindings.findChildViewById(rootView, id);
      if (lastTrophy == null) {
        break missingId;
      }

      id = R.id.lastTrophyArea;
      LinearLayout lastTrophyArea = ViewBindings.findChildViewById(rootView, id);
      if (lastTrophyArea == null) {
        break missingId;
      }

      id = R.id.lastTrophyComment;
      TextView lastTrophyComment = ViewBindings.findChildViewById(rootView, id);
      if (lastTrophyComment == null) {
        break missingId;
      }

      id = R.id.lastTrophyName;
      TextView lastTrophyName = ViewBindings.findChildViewById(rootView, id);
      if (lastTrophyName == null) {
        break missingId;
      }

      id = R.id.nextTrophy;
      ImageView nextTrophy = ViewBindings.findChildViewById(rootView, id);
      if (nextTrophy == null) {
        break missingId;
      }

      id = R.id.nextTrophyArea;
      LinearLayout nextTrophyArea = ViewBindings.findChildViewById(rootView, id);
      if (nextTrophyArea == null) {
        break missingId;
      }

      id = R.id.returnHome;
      Button returnHome = ViewBindings.findChildViewById(rootView, id);
      if (returnHome == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sectionField;
      TextView sectionField = ViewBindings.findChildViewById(rootView, id);
      if (sectionField == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      LinearLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.trophyComment;
      TextView trophyComment = ViewBindings.findChildViewById(rootView, id);
      if (trophyComment == null) {
        break missingId;
      }

      id = R.id.trophyName;
      TextView trophyName = ViewBindings.findChildViewById(rootView, id);
      if (trophyName == null) {
        break missingId;
      }

      id = R.id.uploadAgain;
      Button uploadAgain = ViewBindings.findChildViewById(rootView, id);
      if (uploadAgain == null) {
        break missingId;
      }

      id = R.id.venueField;
      TextView venueField = ViewBindings.findChildViewById(rootView, id);
      if (venueField == null) {
        break missingId;
      }

      id = R.id.yourProgress;
      TextView yourProgress = ViewBindings.findChildViewById(rootView, id);
      if (yourProgress == null) {
        break missingId;
      }

      id = R.id.yourProgressBar;
      ProgressBar yourProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (yourProgressBar == null) {
        break missingId;
      }

      id = R.id.yourStats1;
      TextView yourStats1 = ViewBindings.findChildViewById(rootView, id);
      if (yourStats1 == null) {
        break missingId;
      }

      id = R.id.yourStats2;
      TextView yourStats2 = ViewBindings.findChildViewById(rootView, id);
      if (yourStats2 == null) {
        break missingId;
      }

      id = R.id.yourStats3;
      TextView yourStats3 = ViewBindings.findChildViewById(rootView, id);
      if (yourStats3 == null) {
        break missingId;
      }

      id = R.id.yourStatsArea;
      LinearLayout yourStatsArea = ViewBindings.findChildViewById(rootView, id);
      if (yourStatsArea == null) {
        break missingId;
      }

      // The cast assumes the root of the tree is a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new SuccessBinding((ConstraintLayout) rootView, awayField, btnSignup, butEdit, butShare,
          commentField, homeField, lastTrophy, lastTrophyArea, lastTrophyComment, lastTrophyName,
          nextTrophy, nextTrophyArea, returnHome, scrollView2, sectionField, selectedImage,
          signupLayout, trophyComment, trophyName, uploadAgain, venueField, yourProgress,
          yourProgressBar, yourStats1, yourStats2, yourStats3, yourStatsArea);
    }
    // Reached only through a break. getResourceName turns the int id back into its full name of
    // the form package:id/entry, for example ending in id/yourStatsArea when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
