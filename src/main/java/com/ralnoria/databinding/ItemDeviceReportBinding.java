/*
 * Binds the item_device_report layout, a ConstraintLayout root whose children line, tv1 and tv2
 * become final fields. bind walks the three IDs in order and stops at the first absent one to
 * report it. Otherwise it passes the found views and the cast root to the private constructor.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemDeviceReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so the line child may be of any view class.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    private ItemDeviceReportBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                    @NonNull TextView tv1, @NonNull TextView tv2) {
        this.rootView = rootView;
        this.line = line;
        this.tv1 = tv1;
        this.tv2 = tv2;
    }

    @Override
    @NonNull
    public
    ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceReportBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here while keeping attachToRoot false lets the inflater build layout
        // params for that parent but still return the root itself.
        View root = inflater.inflate(R.layout.item_device_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceReportBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        // Lookups run line, tv1, tv2; reordering them changes which ID is reported when several
        // are missing.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; getRoot returns it with that type.
            return new ItemDeviceReportBinding((ConstraintLayout) rootView, line, tv1, tv2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
