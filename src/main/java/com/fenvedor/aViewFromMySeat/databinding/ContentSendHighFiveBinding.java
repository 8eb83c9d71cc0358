/*
 * Wraps the content_send_high_five layout in a typed holder whose only required child is
 * favoriteText. inflate builds the tree, optionally attaches it to a parent and then calls bind.
 * bind looks up favoriteText beneath the root. It either stores both views in a new instance or
 * throws a NullPointerException that names the missing id.
 */
package com.fenvedor.aViewFromMySeat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvedor.aViewFromMySeat.R;

@SuppressWarnings("ALL")
public final class ContentSendHighFiveBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView favoriteText;

    private ContentSendHighFiveBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView favoriteText) {
        this.rootView = rootView;
        this.favoriteText = favoriteText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSendHighFiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSendHighFiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done on the next lines instead of by the inflater, so root stays the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.content_send_high_five, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSendHighFiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.favoriteText;
            // The lookup searches beneath rootView, so the root itself never counts as
            // favoriteText even if it carries that id.
            TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
            if (favoriteText == null) {
                break missingId;
            }

            // Reached only when favoriteText was found; a root that is not a CoordinatorLayout
            // then fails here with ClassCastException.
            return new ContentSendHighFiveBinding((CoordinatorLayout) rootView, favoriteText);
        }
        // Converts the int id into its full resource name for the message, e.g.
        // com.fenvedor.aViewFromMySeat:id/favoriteText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
