/*
 * Gives typed access to the nineteen required child views of the content_single_photo layout and
 * to its CoordinatorLayout root. The inflate overloads build the tree, optionally attach it to a
 * parent, then call bind. bind looks up every id in a fixed order and calls the private
 * constructor only after all nineteen are found. The first absent id ends binding with a
 * NullPointerException that names it. Each field is final and refers to one view of that single
 * tree.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

@SuppressWarnings("ALL")
public final class ContentSinglePhotoBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot with its exact type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * All public fields are final and assigned once in the constructor, so a binding stays tied to
     * one inflated tree; inflating again needs a new bind call.
     */
    @NonNull
    public final Button arrowLeft;

    @NonNull
    public final Button arrowRight;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final Button butEdit;

    @NonNull
    public final LinearLayout butEditContainer;

    @NonNull
    public final Button butHighFive;

    @NonNull
    public final Button butShare;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final RelativeLayout greenbar;

    @NonNull
    public final TextView home;

    @NonNull
    public final RelativeLayout homeContainer;

    /**
     * Declared as PhotoView from the chrisbanes photoview library rather than ImageView, so the
     * view with id image in the layout must be of that class or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final PhotoView image;

    @NonNull
    public final TextView member;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView section;

    /**
     * A RatingBar; the id star must name a RatingBar or a subclass in the layout for bind to
     * succeed.
     */
    @NonNull
    public final RatingBar star;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView venue;

    /**
     * Private, so every instance comes from bind and holds nineteen non-null views.
     */
    private ContentSinglePhotoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button arrowLeft, @NonNull Button arrowRight, @NonNull ImageView avatar,
            @NonNull ImageView btnPlay, @NonNull Button butEdit,
            @NonNull LinearLayout butEditContainer, @NonNull Button butHighFive,
            @NonNull Button butShare, @NonNull FloatingActionButton fab,
            @NonNull RelativeLayout greenbar, @NonNull TextView home,
            @NonNull RelativeLayout homeContainer, @NonNull PhotoView image,
            @NonNull TextView member, @NonNull TextView note, @NonNull TextView section,
            @NonNull RatingBar star, @NonNull Toolbar toolbar, @NonNull TextView venue) {
        this.rootView = rootView;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.avatar = avatar;
        this.btnPlay = btnPlay;
        this.butEdit = butEdit;
        this.butEditContainer = butEditContainer;
        this.butHighFive = butHighFive;
        this.butShare = butShare;
        this.fab = fab;
        this.greenbar = greenbar;
        this.home = home;
        this.homeContainer = homeContainer;
        this.image = image;
        this.member = member;
        this.note = note;
        this.section = section;
        this.star = star;
        this.toolbar = toolbar;
        this.venue = venue;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the tree's root; this view, not any of the fields, is what must be set as
        // content or added to a parent.
        return rootView;
    }

    @NonNull
    public static ContentSinglePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attachment; the caller must add
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSinglePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root; the parent, if any,
        // only supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.content_single_photo, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, which searches only beneath root, so the lookups are
            // unaffected by where the root is placed.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout that contains every id below, or this method throws
     * rather than returning.
     */
    @NonNull
    public static ContentSinglePhotoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checks run in field order, so when both avatar and venue are missing the message
            // names avatar, the first one checked.
            id = R.id.arrowLeft;
            Button arrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (arrowLeft == null) {
                break missingId;
            }

            id = R.id.arrowRight;
            Button arrowRight = ViewBindings.findChildViewById(rootView, id);
            if (arrowRight == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            // The generic lookup result is cast at each assignment, so an id that exists on a view
            // of the wrong class throws ClassCastException instead of the missing-view error.
            if (avatar == null) {
                break missingId;
            }

            id = R.id.btnPlay;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.butEdit;
            Button butEdit = ViewBindings.findChildViewById(rootView, id);
            if (butEdit == null) {
                break missingId;
            }

            id = R.id.butEditContainer;
            LinearLayout butEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (butEditContainer == null) {
                break missingId;
            }

            id = R.id.butHighFive;
            Button butHighFive = ViewBindings.findChildViewById(rootView, id);
            if (butHighFive == null) {
                break missingId;
            }

            id = R.id.butShare;
            Button butShare = ViewBindings.findChildViewById(rootView, id);
            if (butShare == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.greenbar;
            RelativeLayout greenbar = ViewBindings.findChildViewById(rootView, id);
            if (greenbar == null) {
                break missingId;
            }

            id = R.id.home;
            TextView home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.homeContainer;
            RelativeLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeContainer == null) {
                break missingId;
            }

            id = R.id.image;
            // This cast needs the layout to declare a PhotoView here; a plain ImageView with this
            // id passes the null check's lookup but fails the cast.
            PhotoView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.member;
            TextView member = ViewBindings.findChildViewById(rootView, id);
            if (member == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.section;
            TextView section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            id = R.id.star;
            RatingBar star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.venue;
            TextView venue = ViewBindings.findChildViewById(rootView, id);
            if (venue == null) {
                break missingId;
            }

            // The root is cast only after all nineteen lookups pass; a root of another class
            // throws ClassCastException at this point.
            return new ContentSinglePhotoBinding((CoordinatorLayout) rootView, arrowLeft, arrowRight,
                    avatar, btnPlay, butEdit, butEditContainer, butHighFive, butShare, fab, greenbar,
                    home, homeContainer, image, member, note, section, star, toolbar, venue);
        }
        // Converts the failing id into its full resource name for the message, e.g.
        // com.fenvedor.aViewFromMySeat:id/star.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never hold a binding with absent views, and
        // views found earlier are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
