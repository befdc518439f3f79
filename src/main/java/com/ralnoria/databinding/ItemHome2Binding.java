/*
 * Binds the item_home2 layout, exposing eleven required children of a ConstraintLayout root. Among
 * them are a ViewPager2 rv2, a MyLinearLayout rv2Layout and four ImageViews, v1 to v4. The inflate
 * overloads build the tree and delegate to bind, which checks the IDs one after another in field
 * order. It constructs the binding only after every one is found. When a lookup fails, the thrown
 * NullPointerException names that ID, so each call reports at most one missing view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ralnoria.R;
import com.ralnoria.widget.MyLinearLayout;

public final class ItemHome2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View i1;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as ViewPager2, so the rv2 child must be that widget; the cast at the lookup fails for
     * any other class.
     */
    @NonNull
    public final ViewPager2 rv2;

    /**
     * bind only checks that a view with ID rv2_layout exists and casts it to this class.
     */
    @NonNull
    public final MyLinearLayout rv2Layout;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvSpace;

    @NonNull
    public final ImageView v1;

    @NonNull
    public final ImageView v2;

    @NonNull
    public final ImageView v3;

    @NonNull
    public final ImageView v4;

    private ItemHome2Binding(@NonNull ConstraintLayout rootView, @NonNull View i1,
                             @NonNull ImageView icon, @NonNull ViewPager2 rv2,
                             @NonNull MyLinearLayout rv2Layout, @NonNull TextView status,
                             @NonNull TextView title, @NonNull TextView tvSpace, @NonNull ImageView v1,
                             @NonNull ImageView v2, @NonNull ImageView v3, @NonNull ImageView v4) {
        this.rootView = rootView;
        this.i1 = i1;
        this.icon = icon;
        this.rv2 = rv2;
        this.rv2Layout = rv2Layout;
        this.status = status;
        this.title = title;
        this.tvSpace = tvSpace;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: inflates detached with no parent, leaving attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's root, which bind needs. Attaching
        // with addView afterwards keeps that root as the result, but requires a non-null parent.
        View root = inflater.inflate(R.layout.item_home2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHome2Binding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        missingId: {
            id = R.id.i1;
            View i1 = ViewBindings.findChildViewById(rootView, id);
            if (i1 == null) {
                break missingId;
            }

            // icon and title use IDs from coil.gif.R; the remaining nine come from the app's R.
            id = coil.gif.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rv2;
            ViewPager2 rv2 = ViewBindings.findChildViewById(rootView, id);
            if (rv2 == null) {
                break missingId;
            }

            id = R.id.rv2_layout;
            MyLinearLayout rv2Layout = ViewBindings.findChildViewById(rootView, id);
            if (rv2Layout == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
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

            // v1 to v4 are checked in numeric order, so if v2 and v4 are both absent the message
            // names v2.
            id = R.id.v1;
            ImageView v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v2;
            ImageView v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }

            id = R.id.v3;
            ImageView v3 = ViewBindings.findChildViewById(rootView, id);
            if (v3 == null) {
                break missingId;
            }

            id = R.id.v4;
            ImageView v4 = ViewBindings.findChildViewById(rootView, id);
            if (v4 == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list, since several neighbours
            // share a type and a swap would still compile.
            return new ItemHome2Binding((ConstraintLayout) rootView, i1, icon, rv2, rv2Layout, status,
                    title, tvSpace, v1, v2, v3, v4);
        }
        // getResourceName resolves the last assigned ID, the one whose lookup returned null, to
        // its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
