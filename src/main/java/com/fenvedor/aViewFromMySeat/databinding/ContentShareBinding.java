/*
 * Gives typed access to content_share under a LinearLayout root, covering nine bound views. bind
 * checks them in a fixed order: createProfile, goToCamera, goToGallery, goToSavedForLater,
 * goToVideo, logIn, savedPhotoCount, toolbar, uploadWarning. It builds the holder only after all
 * nine are found; the first absent id is the one reported, and later ids are never checked. The
 * holder only locates views: showing or hiding uploadWarning and filling savedPhotoCount are left
 * to its users.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

/**
 * Holds the views of R.layout.content_share: toolbar, the camera, video, gallery and saved-for-
 * later buttons with the saved photo count, and the upload warning with its log-in and create-
 * profile buttons.
 */
public final class ContentShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view is cast to LinearLayout in bind before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createProfile;

  @NonNull
  public final Button goToCamera;

  @NonNull
  public final Button goToGallery;

  @NonNull
  public final Button goToSavedForLater;

  @NonNull
  public final Button goToVideo;

  @NonNull
  public final Button logIn;

  @NonNull
  public final TextView savedPhotoCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a LinearLayout container. logIn and createProfile are looked up from the root
   * directly, so they are found wherever they sit under it.
   */
  @NonNull
  public final LinearLayout uploadWarning;

  /**
   * Takes nine views plus the root, and the parameter order must match the call in bind. Six of
   * the parameters are Button, so a swap compiles without error.
   */
  private ContentShareBinding(@NonNull LinearLayout rootView, @NonNull Button createProfile,
      @NonNull Button goToCamera, @NonNull Button goToGallery, @NonNull Button goToSavedForLater,
      @NonNull Button goToVideo, @NonNull Button logIn, @NonNull TextView savedPhotoCount,
      @NonNull Toolbar toolbar, @NonNull LinearLayout uploadWarning) {
    this.rootView = rootView;
    this.createProfile = createProfile;
    this.goToCamera = goToCamera;
    this.goToGallery = goToGallery;
    this.goToSavedForLater = goToSavedForLater;
    this.goToVideo = goToVideo;
    this.logIn = logIn;
    this.savedPhotoCount = savedPhotoCount;
    this.toolbar = toolbar;
    this.uploadWarning = uploadWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflate resolves the root's layout params against it but still returns the
    // new root, so the cast to LinearLayout in bind sees the right view.
    View root = inflater.inflate(R.layout.content_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the message below.
    int id;
    missingId: {
      id = R.id.createProfile;
      // Each lookup's result type comes from the local variable, so a view of a different class
      // under this id throws ClassCastException instead of returning null.
      Button createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

      id = R.id.goToCamera;
      Button goToCamera = ViewBindings.findChildViewById(rootView, id);
      if (goToCamera == null) {
        break missingId;
      }

      id = R.id.goToGallery;
      Button goToGallery = ViewBindings.findChildViewById(rootView, id);
      if (goToGallery == null) {
        break missingId;
      }

      id = R.id.goToSavedForLater;
      Button goToSavedForLater = ViewBindings.findChildViewById(rootView, id);
      if (goToSavedForLater == null) {
        break missingId;
      }

      id = R.id.goToVideo;
      Button goToVideo = ViewBindings.findChildViewById(rootView, id);
      if (goToVideo == null) {
        break missingId;
      }

      id = R.id.logIn;
      Button logIn = ViewBindings.findChildViewById(rootView, id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.savedPhotoCount;
      // Declared as TextView, so any TextView subclass under this id is accepted. Example: a
      // layout lacking both savedPhotoCount and uploadWarning breaks here, and the message names
      // savedPhotoCount only.
      TextView savedPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (savedPhotoCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadWarning;
      LinearLayout uploadWarning = ViewBindings.findChildViewById(rootView, id);
      if (uploadWarning == null) {
        break missingId;
      }

      return new ContentShareBinding((LinearLayout) rootView, createProfile, goToCamera,
          goToGallery, goToSavedForLater, goToVideo, logIn, savedPhotoCount, toolbar,
          uploadWarning);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
