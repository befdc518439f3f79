/*
 * Binds the item_clock_in_task layout, exposing eight required children as final fields beside the
 * ConstraintLayout root, among them a TaskProgress widget and a plain View bg. inflate builds the
 * view tree and defers to bind. bind resolves the children in declaration order and either
 * constructs the binding or throws, naming the first absent ID. Two of the IDs, icon and title,
 * are read from coil.gif.R rather than the app's R class, so those children are matched by those
 * ID values.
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
import com.ralnoria.widget.TaskProgress;

public final class ItemClockInTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any view class with the ID bg satisfies the lookup.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final TextView btn;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView icon;

    /**
     * The generic lookup casts the found child to TaskProgress, so a child of another class with
     * this ID fails with a ClassCastException.
     */
    @NonNull
    public final TaskProgress progress;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvNum;

    private ItemClockInTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
                                   @NonNull TextView btn, @NonNull TextView content, @NonNull ImageView icon,
                                   @NonNull TaskProgress progress, @NonNull TextView title, @NonNull TextView tvHint,
                                   @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.bg = bg;
        this.btn = btn;
        this.content = content;
        this.icon = icon;
        this.progress = progress;
        this.title = title;
        this.tvHint = tvHint;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClockInTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClockInTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is left false so the inflater returns the item's own root rather than
        // parent. When attachToParent is true, the root is added to parent explicitly, and parent
        // must then not be null.
        View root = inflater.inflate(R.layout.item_clock_in_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClockInTaskBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // This ID comes from the coil.gif.R class, so the child is matched by that resource's
            // value. A failure message names the resource that value resolves to.
            id = coil.gif.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.progress;
            TaskProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = coil.gif.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // Only reached when all eight lookups succeed; the root cast demands a
            // ConstraintLayout.
            return new ItemClockInTaskBinding((ConstraintLayout) rootView, bg, btn, content, icon,
                    progress, title, tvHint, tvNum);
        }
        // getResourceName turns the integer ID back into a package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
