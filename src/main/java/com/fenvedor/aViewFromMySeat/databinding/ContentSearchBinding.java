/*
 * Holds typed references to the views of the content_search layout, so callers reach them without
 * repeated id lookups. The two inflate overloads build the tree from R.layout.content_search,
 * optionally add it to a parent, and then hand the root to bind. bind looks up twelve child views
 * by id in a fixed order. Only when all twelve are present does it call the private constructor,
 * which stores them in final fields. The first absent id ends binding with a NullPointerException
 * that names it, so a caller never receives a partly filled binding.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * Turns off every warning check for the whole class, so warnings about the unchecked lookups and
 * casts below are not reported.
 */
@SuppressWarnings("ALL")
public final class ContentSearchBinding implements ViewBinding {
    /**
     * Kept private and typed as the layout's root class; callers reach it through getRoot without
     * casting.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is final and is set only in the constructor, so a binding always points at
     * the views of one inflated tree; inflating the layout again needs a new binding.
     */
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final TextView header;

    @NonNull
    public final LinearLayout headerArea;

    @NonNull
    public final TextView headerSubject;

    @NonNull
    public final ImageView imageView;

    /**
     * Filled from R.id.my_recycler_view; the field name is a camel-case form of that id, so a text
     * search for the id will not find the field.
     */
    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final LinearLayout noResultsMessage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView searchImage;

    @NonNull
    public final Button searchUpload;

    @NonNull
    public final LinearLayout startYourSearch;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only path to an instance, and every instance has passed all twelve
     * null checks.
     */
    private ContentSearchBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fab, @NonNull TextView header,
            @NonNull LinearLayout headerArea, @NonNull TextView headerSubject,
            @NonNull ImageView imageView, @NonNull RecyclerView myRecyclerView,
            @NonNull LinearLayout noResultsMessage, @NonNull ProgressBar progressBar,
            @NonNull ImageView searchImage, @NonNull Button searchUpload,
            @NonNull LinearLayout startYourSearch, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.fab = fab;
        this.header = header;
        this.headerArea = headerArea;
        this.headerSubject = headerSubject;
        this.imageView = imageView;
        this.myRecyclerView = myRecyclerView;
        this.noResultsMessage = noResultsMessage;
        this.progressBar = progressBar;
        this.searchImage = searchImage;
        this.searchUpload = searchUpload;
        this.startYourSearch = startYourSearch;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same view that was inflated or passed to bind; this is what an activity or
        // parent must display for the bound views to be on screen.
        return rootView;
    }

    @NonNull
    public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout params from a container and is
        // left detached; the caller must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true: the parent is still used to build the
        // root's layout params, but LayoutInflater would otherwise return the parent rather than
        // the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.content_search, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, and bind searches only beneath root, so the lookups
            // give the same result whether or not the root is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a tree that is already inflated; rootView must be a CoordinatorLayout that contains
     * all twelve ids below, or this throws.
     */
    @NonNull
    public static ContentSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The checks run in field order, so the reported id is the first absent one in this
            // sequence: if both header and toolbar are missing, the message names header.
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerArea;
            LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
            if (headerArea == null) {
                break missingId;
            }

            id = R.id.headerSubject;
            TextView headerSubject = ViewBindings.findChildViewById(rootView, id);
            if (headerSubject == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.my_recycler_view;
            RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (myRecyclerView == null) {
                break missingId;
            }

            id = R.id.noResultsMessage;
            LinearLayout noResultsMessage = ViewBindings.findChildViewById(rootView, id);
            if (noResultsMessage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.searchImage;
            ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
            if (searchImage == null) {
                break missingId;
            }

            id = R.id.searchUpload;
            Button searchUpload = ViewBindings.findChildViewById(rootView, id);
            if (searchUpload == null) {
                break missingId;
            }

            id = R.id.startYourSearch;
            LinearLayout startYourSearch = ViewBindings.findChildViewById(rootView, id);
            if (startYourSearch == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast comes only after every lookup succeeds, so a root of another type fails
            // here with ClassCastException rather than with the missing-view message.
            return new ContentSearchBinding((CoordinatorLayout) rootView, fab, header, headerArea,
                    headerSubject, imageView, myRecyclerView, noResultsMessage, progressBar,
                    searchImage, searchUpload, startYourSearch, toolbar);
        }
        // Turns the int id into a readable name, e.g. com.fenvedor.aViewFromMySeat:id/fab.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so any views already found are discarded and the
        // caller sees only the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
