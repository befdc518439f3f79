/*
 * Binds the item_device_info layout, which has a RelativeLayout root and five required children:
 * two ImageViews, a Switch and two TextViews. The inflate overloads produce the view and pass it
 * to bind. bind resolves the children in a fixed order and takes rlItem from the root itself. It
 * then either builds an immutable binding or throws with the missing ID's name.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Refers to the same view as rootView; it is never looked up among the children.
     */
    @NonNull
    public final RelativeLayout rlItem;

    /**
     * Uses the platform android.widget.Switch, so the sw_up child must be that class or a subclass
     * for the cast in bind to succeed.
     */
    @NonNull
    public final Switch swUp;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvStatus;

    private ItemDeviceInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBattery,
                                  @NonNull ImageView ivIcon, @NonNull RelativeLayout rlItem, @NonNull Switch swUp,
                                  @NonNull TextView tvDeviceName, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivBattery = ivBattery;
        this.ivIcon = ivIcon;
        this.rlItem = rlItem;
        this.swUp = swUp;
        this.tvDeviceName = tvDeviceName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, is used only for layout params during inflation. Adding the root to
        // it happens below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceInfoBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the ID of the first one missing.
        int id;
        missingId: {
            id = R.id.iv_battery;
            ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // The root is reused as rlItem instead of searched for, since the child search does
            // not examine the root. id still holds R.id.iv_icon at this point, but no failure path
            // follows this step.
            RelativeLayout rlItem = (RelativeLayout) rootView;

            id = R.id.sw_up;
            Switch swUp = ViewBindings.findChildViewById(rootView, id);
            if (swUp == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            return new ItemDeviceInfoBinding((RelativeLayout) rootView, ivBattery, ivIcon, rlItem,
                    swUp, tvDeviceName, tvStatus);
        }
        // For example, if iv_battery and iv_icon exist but sw_up does not, id holds R.id.sw_up and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
