/*
 * Gives typed access to the twelve required child views of the content_team layout and to its
 * CoordinatorLayout root. The inflate overloads build the tree, optionally add it to a parent and
 * pass the root to bind. bind checks each id in a fixed order and calls the private constructor
 * only when all twelve are present, so every field of a returned binding refers to a view of one
 * tree. A missing view ends binding with a NullPointerException that names the first absent id.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvedor.aViewFromMySeat.R;

@SuppressWarnings("ALL")
public final class ContentTeamBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot as a CoordinatorLayout, so callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Every public field is final and set once in the constructor; the field holds the view found
     * under that id in the tree passed to bind.
     */
    @NonNull
    public final Button directions;

    @NonNull
    public final Button events;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Typed as a TextView despite the name; whatever view carries this id must be a TextView or
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView favoriteButton;

    @NonNull
    public final Button hotels;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout memberRow;

    @NonNull
    public final Button recentPhotos;

    @NonNull
    public final Button sections;

    @NonNull
    public final TextView subheader;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView venueUpload;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ContentTeamBinding(@NonNull CoordinatorLayout rootView, @NonNull Button directions,
            @NonNull Button events, @NonNull FloatingActionButton fab,
            @NonNull TextView favoriteButton, @NonNull Button hotels, @NonNull ImageView image,
            @NonNull LinearLayout memberRow, @NonNull Button recentPhotos, @NonNull Button sections,
            @NonNull TextView subheader, @NonNull Toolbar toolbar, @NonNull TextView venueUpload) {
        this.rootView = rootView;
        this.directions = directions;
        this.events = events;
        this.fab = fab;
        this.favoriteButton = favoriteButton;
        this.hotels = hotels;
        this.image = image;
        this.memberRow = memberRow;
        this.recentPhotos = recentPhotos;
        this.sections = sections;
        this.subheader = subheader;
        this.toolbar = toolbar;
        this.venueUpload = venueUpload;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the root that was inflated or passed to bind; showing it is what puts the bound
        // views on screen.
        return rootView;
    }

    @NonNull
    public static ContentTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attachment; the caller must add
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root, not the parent; the
        // parent still supplies layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.content_team, parent, false);
        if (attachToParent) {
            // Adding the root before bind does not change the lookups, which search only beneath
            // root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout containing all twelve ids; otherwise this throws rather
     * than returning.
     */
    @NonNull
    public static ContentTeamBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order matters for the message only: with both directions and subheader missing, the
            // exception names directions, the first one checked.
            id = R.id.directions;
            // The generic result is cast to Button at this assignment, so a view of an unrelated
            // class with this id throws ClassCastException instead of the missing-view error.
            Button directions = ViewBindings.findChildViewById(rootView, id);
            if (directions == null) {
                break missingId;
            }

            id = R.id.events;
            Button events = ViewBindings.findChildViewById(rootView, id);
            if (events == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.favoriteButton;
            TextView favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.hotels;
            Button hotels = ViewBindings.findChildViewById(rootView, id);
            if (hotels == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.memberRow;
            LinearLayout memberRow = ViewBindings.findChildViewById(rootView, id);
            if (memberRow == null) {
                break missingId;
            }

            id = R.id.recentPhotos;
            Button recentPhotos = ViewBindings.findChildViewById(rootView, id);
            if (recentPhotos == null) {
                break missingId;
            }

            id = R.id.sections;
            Button sections = ViewBindings.findChildViewById(rootView, id);
            if (sections == null) {
                break missingId;
            }

            id = R.id.subheader;
            TextView subheader = ViewBindings.findChildViewById(rootView, id);
            if (subheader == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.venueUpload;
            TextView venueUpload = ViewBindings.findChildViewById(rootView, id);
            if (venueUpload == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups succeed; a root of another class
            // throws ClassCastException here.
            return new ContentTeamBinding((CoordinatorLayout) rootView, directions, events, fab,
                    favoriteButton, hotels, image, memberRow, recentPhotos, sections, subheader,
                    toolbar, venueUpload);
        }
        // Gives a readable name such as com.fenvedor.aViewFromMySeat:id/hotels in place of the
        // raw int id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so views found before the missing one are dropped and
        // no partial binding reaches the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
