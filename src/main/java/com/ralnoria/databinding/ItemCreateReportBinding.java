/*
 * Binds the item_create_report layout: a ConstraintLayout root with an ImageView hint and a
 * TextView time, held as final fields. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. bind verifies that both children exist
 * before constructing the binding.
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

public final class ItemCreateReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView hint;

    @NonNull
    public final TextView time;

    private ItemCreateReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hint,
                                    @NonNull TextView time) {
        this.rootView = rootView;
        this.hint = hint;
        this.time = time;
    }

    @Override
    @NonNull
    public
    ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCreateReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCreateReportBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_create_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCreateReportBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        // hint is checked before time; when both are missing the exception names hint, because the
        // block exits on the first null.
        missingId: {
            id = R.id.hint;
            ImageView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            return new ItemCreateReportBinding((ConstraintLayout) rootView, hint, time);
        }
        // Missing children end in a NullPointerException rather than a null field, so every public
        // view field of a returned binding is non-null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
