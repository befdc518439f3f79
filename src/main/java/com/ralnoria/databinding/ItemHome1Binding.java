/*
 * Binds the item_home1 layout, exposing eight required children of a ConstraintLayout root,
 * including a nested ConstraintLayout ll and two views typed only as View. Inflation goes through
 * the two-step inflate-then-bind path. bind resolves each ID in declaration order and either
 * returns a fully populated binding or throws, naming the first absent ID. The icon and title IDs
 * are taken from coil.gif.R, not the app's R.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemHome1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View i1;

    @NonNull
    public final ImageView icon;

    /**
     * A nested ConstraintLayout found by ID among the root's descendants, so it is a different
     * view from rootView.
     */
    @NonNull
    public final ConstraintLayout ll;

    @NonNull
    public final View llBottom1;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvSpace;

    private ItemHome1Binding(@NonNull ConstraintLayout rootView, @NonNull View i1,
                             @NonNull ImageView icon, @NonNull ConstraintLayout ll, @NonNull View llBottom1,
                             @NonNull TextView status, @NonNull TextView time, @NonNull TextView title,
                             @NonNull TextView tvSpace) {
        this.rootView = rootView;
        this.i1 = i1;
        this.icon = icon;
        this.ll = ll;
        this.llBottom1 = llBottom1;
        this.status = status;
        this.time = time;
        this.title = title;
        this.tvSpace = tvSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: nothing is attached and no
        // parent-derived layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the result is this item's root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_home1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHome1Binding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        missingId: {
            id = R.id.i1;
            View i1 = ViewBindings.findChildViewById(rootView, id);
            if (i1 == null) {
                break missingId;
            }

            // icon and, further down, title resolve through coil.gif.R; the resource name reported
            // on failure is whatever that ID value maps to in the app's resources.
            id = coil.gif.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ll;
            ConstraintLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll_bottom1;
            View llBottom1 = ViewBindings.findChildViewById(rootView, id);
            if (llBottom1 == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = coil.gif.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_space;
            TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvSpace == null) {
                break missingId;
            }

            // All eight children were found, so every field passed here is non-null, as the
            // constructor's annotations require.
            return new ItemHome1Binding((ConstraintLayout) rootView, i1, icon, ll, llBottom1, status,
                    time, title, tvSpace);
        }
        // Example: with i1, icon and ll present but ll_bottom1 absent, the block exits at the
        // fourth check and the message names ll_bottom1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
