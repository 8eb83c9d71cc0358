/*
 * Gives typed access to the eight required child views of the content_show layout and to its
 * CoordinatorLayout root. The inflate overloads build the tree, optionally add it to a parent and
 * pass the root to bind. bind looks up each id in a fixed order and only then calls the private
 * constructor, which fills the final fields. A missing view stops binding with a
 * NullPointerException that names the first absent id.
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
public final class ContentShowBinding implements ViewBinding {
    /**
     * Private and typed as the root class; getRoot exposes it without a cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * These fields are final and set once in the constructor, so they keep pointing at views of
     * the tree passed to bind.
     */
    @NonNull
    public final Button events;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Typed as a TextView even though the id names a button; the lookup result is cast to this
     * type at the assignment in bind.
     */
    @NonNull
    public final TextView favoriteButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout memberRow;

    @NonNull
    public final Button recentPhotos;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView venueUpload;

    /**
     * Private, so only bind creates instances, and only after every view has been found.
     */
    private ContentShowBinding(@NonNull CoordinatorLayout rootView, @NonNull Button events,
            @NonNull FloatingActionButton fab, @NonNull TextView favoriteButton,
            @NonNull ImageView image, @NonNull LinearLayout memberRow,
            @NonNull Button recentPhotos, @NonNull Toolbar toolbar, @NonNull TextView venueUpload) {
        this.rootView = rootView;
        this.events = events;
        this.fab = fab;
        this.favoriteButton = favoriteButton;
        this.image = image;
        this.memberRow = memberRow;
        this.recentPhotos = recentPhotos;
        this.toolbar = toolbar;
        this.venueUpload = venueUpload;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root receives no container layout params and is not attached; the
        // caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from returning the parent; the parent, if given, still supplies
        // layout params, and attaching happens just below.
        View root = inflater.inflate(R.layout.content_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentShowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups follow field order, so with both events and venueUpload missing the
            // exception names events, the first one checked.
            id = R.id.events;
            // The generic result is cast to Button here, so a view with this id of an unrelated
            // class throws ClassCastException instead of the missing-view error.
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

            // The root is cast only after all eight lookups succeed; a root of another class
            // throws ClassCastException here.
            return new ContentShowBinding((CoordinatorLayout) rootView, events, fab, favoriteButton,
                    image, memberRow, recentPhotos, toolbar, venueUpload);
        }
        // Yields a name such as com.fenvedor.aViewFromMySeat:id/venueUpload for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no partial binding escapes and views found earlier
        // are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
