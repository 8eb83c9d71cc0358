/*
 * Holds typed references to the views of the R.layout.upload layout, so callers reach them as
 * fields instead of looking them up by id. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each of the 50 child views in a fixed order and stops at the first
 * id it cannot find, throwing a NullPointerException that names that id's resource. bind calls the
 * private constructor only after every lookup succeeds, so a returned instance never holds a null
 * field; the root itself must be a ConstraintLayout, since bind casts it to one.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.AutoCompleteTextViewNoAutofill;
import com.fenvedor.aViewFromMySeat.R;
import com.fenvedor.aViewFromMySeat.TextInputEditTextNoAutofill;

public final class UploadBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; it is the view handed to bind, after the cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor; bind passes them in
   * only after every lookup returned a non-null view, which is what backs the NonNull annotations.
   */
  @NonNull
  public final AutoCompleteTextViewNoAutofill away;

  @NonNull
  public final RelativeLayout buttonLayoutRotate;

  @NonNull
  public final ImageView buttonRotate;

  @NonNull
  public final Button delete;

  @NonNull
  public final LinearLayout fields;

  @NonNull
  public final AutoCompleteTextViewNoAutofill home;

  @NonNull
  public final TextInputEditTextNoAutofill note;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextInputEditTextNoAutofill row;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditTextNoAutofill seat;

  @NonNull
  public final AutoCompleteTextViewNoAutofill section;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final Button selectedSport;

  /**
   * The sport-prefixed fields run alphabetically from here to sportWwe and bind looks them up in
   * the same order; sportList, which sits among them, is a LinearLayout rather than a TextView.
   */
  @NonNull
  public final TextView sportAustralianFootball;

  @NonNull
  public final TextView sportBaseball;

  @NonNull
  public final TextView sportBasketball;

  @NonNull
  public final TextView sportBoxing;

  @NonNull
  public final TextView sportComedy;

  @NonNull
  public final TextView sportConcert;

  @NonNull
  public final TextView sportCricket;

  @NonNull
  public final TextView sportESports;

  @NonNull
  public final TextView sportFootball;

  @NonNull
  public final TextView sportGaelicFootball;

  @NonNull
  public final TextView sportGolf;

  @NonNull
  public final TextView sportHandball;

  @NonNull
  public final TextView sportHockey;

  @NonNull
  public final TextView sportHurling;

  @NonNull
  public final TextView sportLacrosse;

  /**
   * Unlike its neighbours this sport-prefixed field is a LinearLayout, so changing the view type
   * in the layout means changing this declaration, the constructor parameter and the local in bind
   * together.
   */
  @NonNull
  public final LinearLayout sportList;

  @NonNull
  public final TextView sportMonster;

  @NonNull
  public final TextView sportMotorcycle;

  @NonNull
  public final TextView sportNone;

  @NonNull
  public final TextView sportRacing;

  @NonNull
  public final TextView sportRodeo;

  @NonNull
  public final TextView sportRollerDerby;

  @NonNull
  public final TextView sportRugby;

  @NonNull
  public final TextView sportShowOnIce;

  @NonNull
  public final TextView sportSoccer;

  @NonNull
  public final TextView sportSoftball;

  @NonNull
  public final TextView sportTennis;

  @NonNull
  public final TextView sportTheater;

  @NonNull
  public final TextView sportUfc;

  @NonNull
  public final TextView sportWwe;

  @NonNull
  public final Button upload;

  @NonNull
  public final LinearLayout uploadForm;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView uploadResult;

  @NonNull
  public final ScrollView uploadScrollview;

  @NonNull
  public final AutoCompleteTextViewNoAutofill venue;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every argument is
   * non-null. Parameters are positional, so the argument list at the return in bind must keep this
   * exact order or views of the same type land in the wrong fields; for example, swapping home and
   * away would still compile because both are AutoCompleteTextViewNoAutofill.
   */
  private UploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextViewNoAutofill away,
      @NonNull RelativeLayout buttonLayoutRotate, @NonNull ImageView buttonRotate,
      @NonNull Button delete, @NonNull LinearLayout fields,
      @NonNull AutoCompleteTextViewNoAutofill home, @NonNull TextInputEditTextNoAutofill note,
      @NonNull RatingBar ratingBar, @NonNull TextInputEditTextNoAutofill row, @NonNull Button save,
      @NonNull TextInputEditTextNoAutofill seat, @NonNull AutoCompleteTextViewNoAutofill section,
      @NonNull ImageView selectedImage, @NonNull Button selectedSport,
      @NonNull TextView sportAustralianFootball, @NonNull TextView sportBaseball,
      @NonNull TextView sportBasketball, @NonNull TextView sportBoxing,
      @NonNull TextView sportComedy, @NonNull TextView sportConcert, @NonNull TextView sportCricket,
      @NonNull TextView sportESports, @NonNull TextView sportFootball,
      @NonNull TextView sportGaelicFootball, @NonNull TextView sportGolf,
      @NonNull TextView sportHandball, @NonNull TextView sportHockey, @NonNull TextView sportHurling,
      @NonNull TextView sportLacrosse, @NonNull LinearLayout sportList,
      @NonNull TextView sportMonster, @NonNull TextView sportMotorcycle, @NonNull TextView sportNone,
      @NonNull TextView sportRacing, @NonNull TextView sportRodeo,
      @NonNull TextView sportRollerDerby, @NonNull TextView sportRugby,
      @NonNull TextView sportShowOnIce, @NonNull TextView sportSoccer,
      @NonNull TextView sportSoftball, @NonNull TextView sportTennis, @NonNull TextView sportTheater,
      @NonNull TextView sportUfc, @NonNull TextView sportWwe, @NonNull Button upload,
      @NonNull LinearLayout uploadForm, @NonNull ProgressBar uploadProgressBar,
      @NonNull TextView uploadResult, @NonNull ScrollView uploadScrollview,
      @NonNull AutoCompleteTextViewNoAutofill venue) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.away = away;
    this.buttonLayoutRotate = buttonLayoutRotate;
    this.buttonRotate = buttonRotate;
    this.delete = delete;
    this.fields = fields;
    this.home = home;
    this.note = note;
    this.ratingBar = ratingBar;
    this.row = row;
    this.save = save;
    this.seat = seat;
    this.section = section;
    this.selectedImage = selectedImage;
    this.selectedSport = selectedSport;
    this.sportAustralianFootball = sportAustralianFootball;
    this.sportBaseball = sportBaseball;
    this.sportBasketball = sportBasketball;
    this.sportBoxing = sportBoxing;
    this.sportComedy = sportComedy;
    this.sportConcert = sportConcert;
    this.sportCricket = sportCricket;
    this.sportESports = sportESports;
    this.sportFootball = sportFootball;
    this.sportGaelicFootball = sportGaelicFootball;
    this.sportGolf = sportGolf;
    this.sportHandball = sportHandball;
    this.sportHockey = sportHockey;
    this.sportHurling = sportHurling;
    this.sportLacrosse = sportLacrosse;
    this.sportList = sportList;
    this.sportMonster = sportMonster;
    this.sportMotorcycle = sportMotorcycle;
    this.sportNone = sportNone;
    this.sportRacing = sportRacing;
    this.sportRodeo = sportRodeo;
    this.sportRollerDerby = sportRollerDerby;
    this.sportRugby = sportRugby;
    this.sportShowOnIce = sportShowOnIce;
    this.sportSoccer = sportSoccer;
    this.sportSoftball = sportSoftball;
    this.sportTennis = sportTennis;
    this.sportTheater = sportTheater;
    this.sportUfc = sportUfc;
    this.sportWwe = sportWwe;
    this.upload = upload;
    this.uploadForm = uploadForm;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadResult = uploadResult;
    this.uploadScrollview = uploadScrollview;
    this.venue = venue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching; without a parent the inflater does not
   * turn the root's own layout_ attributes into layout params.
   */
  @NonNull
  public static UploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the inflater can create matching layout params, and the explicit addView below
    // does the attaching. As a result, root is always the layout's own root view rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.upload, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here;
    // attaching happens before bind, so a missing view still throws after the root has been added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout lacking any expected id fails at inflation
    // rather than on first field access.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; nothing is cached, so each call repeats all the
   * lookups and returns a new instance.
   */
  @NonNull
  public static UploadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message
    int id;
    // The labeled block serves as a single exit for failures. Each null check breaks to the code
    // after the block, while reaching the end of the block means every view was found and the
    // method returns from inside it. So the throw below runs only after a failed lookup.
    missingId: {
      // Lookups follow the field order and id is overwritten before each one, so the id reported
      // is that of the first missing view; if only uploadResult and venue were absent, the error
      // names uploadResult and venue is never looked up.
      id = R.id.away;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; the result is cast to the declared local type, so a view of another type with this id
      // throws ClassCastException here instead of breaking out.
      AutoCompleteTextViewNoAutofill away = ViewBindings.findChildViewById(rootView, id);
      if (away == null) {
        break missingId;
      }

      id = R.id.buttonLayoutRotate;
      RelativeLayout buttonLayoutRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutRotate == null) {
        break missingId;
      }

      id = R.id.buttonRotate;
      ImageView buttonRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotate == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fields;
      LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      id = R.id.home;
      AutoCompleteTextViewNoAutofill home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.note;
      TextInputEditTextNoAutofill note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.row;
      TextInputEditTextNoAutofill row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.seat;
      TextInputEditTextNoAutofill seat = ViewBindings.findChildViewById(rootView, id);
      if (seat == null) {
        break missingId;
      }

      id = R.id.section;
      AutoCompleteTextViewNoAutofill section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.selectedSport;
      Button selectedSport = ViewBindings.findChildViewById(rootView, id);
      if (selectedSport == null) {
        break missingId;
      }

      // The sport views are checked one by one like the rest; none is optional, so removing any of
      // them from the layout makes every bind fail.
      id = R.id.sportAustralianFootball;
      TextView sportAustralianFootball = ViewBindings.findChildViewById(rootView, id);
      if (sportAustralianFootball == null) {
        break missingId;
      }

      id = R.id.sportBaseball;
      TextView sportBaseball = ViewBindings.findChildViewById(rootView, id);
      if (sportBaseball == null) {
        break missingId;
      }

      id = R.id.sportBasketball;
      TextView sportBasketball = ViewBindings.findChildViewById(rootView, id);
      if (sportBasketball == null) {
        break missingId;
      }

      id = R.id.sportBoxing;
      TextView sportBoxing = ViewBindings.findChildViewById(rootView, id);
      if (sportBoxing == null) {
        break missingId;
      }

      id = R.id.sportComedy;
      TextView sportComedy = ViewBindings.findChildViewById(rootView, id);
      if (sportComedy == null) {
        break missingId;
      }

      id = R.id.sportConcert;
      TextView sportConcert = ViewBindings.findChildViewById(rootView, id);
      if (sportConcert == null) {
        break missingId;
      }

      id = R.id.sportCricket;
      TextView sportCricket = ViewBindings.findChildViewById(rootView, id);
      if (sportCricket == null) {
        break missingId;
      }

      id = R.id.sportESports;
      TextView sportESports = ViewBindings.findChildViewById(rootView, id);
      if (sportESports == null) {
        break missingId;
      }

      id = R.id.sportFootball;
      TextView sportFootball = ViewBindings.findChildViewById(rootView, id);
      if (sportFootball == null) {
        break missingId;
      }

      id = R.id.sportGaelicFootball;
      TextView sportGaelicFootball = ViewBindings.findChildViewById(rootView, id);
      if (sportGaelicFootball == null) {
        break missingId;
      }

      id = R.id.sportGolf;
      TextView sportGolf = ViewBindings.findChildViewById(rootView, id);
      if (sportGolf == null) {
        break missingId;
      }

      id = R.id.sportHandball;
      TextView sportHandball = ViewBindings.findChildViewById(rootView, id);
      if (sportHandball == null) {
        break missingId;
      }

      id = R.id.sportHockey;
      TextView sportHockey = ViewBindings.findChildViewById(rootView, id);
      if (sportHockey == null) {
        break missingId;
      }

      id = R.id.sportHurling;
      TextView sportHurling = ViewBindings.findChildViewById(rootView, id);
      if (sportHurling == null) {
        break missingId;
      }

      id = R.id.sportLacrosse;
      TextView sportLacrosse = ViewBindings.findChildViewById(rootView, id);
      if (sportLacrosse == null) {
        break missingId;
      }

      id = R.id.sportList;
      LinearLayout sportList = ViewBindings.findChildViewById(rootView, id);
      if (sportList == null) {
        break missingId;
      }

      id = R.id.sportMonster;
      TextView sportMonster = ViewBindings.findChildViewById(rootView, id);
      if (sportMonster == null) {
        break missingId;
      }

      id = R.id.sportMotorcycle;
      TextView sportMotorcycle = ViewBindings.findChildViewById(rootView, id);
      if (sportMotorcycle == null) {
        break missingId;
      }

      id = R.id.sportNone;
      TextView sportNone = ViewBindings.findChildViewById(rootView, id);
      if (sportNone == null) {
        break missingId;
      }

      id = R.id.sportRacing;
      TextView sportRacing = ViewBindings.findChildViewById(rootView, id);
      if (sportRacing == null) {
        break missingId;
      }

      id = R.id.sportRodeo;
      TextView sportRodeo = ViewBindings.findChildViewById(rootView, id);
      if (sportRodeo == null) {
        break missingId;
      }

      id = R.id.sportRollerDerby;
      TextView sportRollerDerby = ViewBindings.findChildViewById(rootView, id);
      if (sportRollerDerby == null) {
        break missingId;
      }

      id = R.id.sportRugby;
      TextView sportRugby = ViewBindings.findChildViewById(rootView, id);
      if (sportRugby == null) {
        break missingId;
      }

      id = R.id.sportShowOnIce;
      TextView sportShowOnIce = ViewBindings.findChildViewById(rootView, id);
      if (sportShowOnIce == null) {
        break missingId;
      }

      id = R.id.sportSoccer;
      TextView sportSoccer = ViewBindings.findChildViewById(rootView, id);
      if (sportSoccer == null) {
        break missingId;
      }

      id = R.id.sportSoftball;
      TextView sportSoftball = ViewBindings.findChildViewById(rootView, id);
      if (sportSoftball == null) {
        break missingId;
      }

      id = R.id.sportTennis;
      TextView sportTennis = ViewBindings.findChildViewById(rootView, id);
      if (sportTennis == null) {
        break missingId;
      }

      id = R.id.sportTheater;
      TextView sportTheater = ViewBindings.findChildViewById(rootView, id);
      if (sportTheater == null) {
        break missingId;
      }

      id = R.id.sportUfc;
      TextView sportUfc = ViewBindings.findChildViewById(rootView, id);
      if (sportUfc == null) {
        break missingId;
      }

      id = R.id.sportWwe;
      TextView sportWwe = ViewBindings.findChildViewById(rootView, id);
      if (sportWwe == null) {
        break missingId;
      }

      id = R.id.upload;
      Button upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.uploadForm;
      LinearLayout uploadForm = ViewBindings.findChildViewById(rootView, id);
      if (uploadForm == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadResult;
      TextView uploadResult = ViewBindings.findChildViewById(rootView, id);
      if (uploadResult == null) {
        break missingId;
      }

      id = R.id.uploadScrollview;
      ScrollView uploadScrollview = ViewBindings.findChildViewById(rootView, id);
      if (uploadScrollview == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all 50 views were found.
      id = R.id.venue;
      AutoCompleteTextViewNoAutofill venue = ViewBindings.findChildViewById(rootView, id);
      if (venue == null) {
        break missingId;
      }

      // rootView was used only as a View for the lookups, so this is the first point where its
      // type matters; a root that is not a ConstraintLayout throws ClassCastException here even
      // though every child was found.
      return new UploadBinding((ConstraintLayout) rootView, away, buttonLayoutRotate, buttonRotate,
          delete, fields, home, note, ratingBar, row, save, seat, section, selectedImage,
          selectedSport, sportAustralianFootball, sportBaseball, sportBasketball, sportBoxing,
          sportComedy, sportConcert, sportCricket, sportESports, sportFootball,
          sportGaelicFootball, sportGolf, sportHandball, sportHockey, sportHurling, sportLacrosse,
          sportList, sportMonster, sportMotorcycle, sportNone, sportRacing, sportRodeo,
          sportRollerDerby, sportRugby, sportShowOnIce, sportSoccer, sportSoftball, sportTennis,
          sportTheater, sportUfc, sportWwe, upload, uploadForm, uploadProgressBar, uploadResult,
          uploadScrollview, venue);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, such as
    // com.fenvedor.aViewFromMySeat:id/venue when venue was the missing view, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by exception rather than by a null result, which keeps the
    // NonNull return of bind true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
