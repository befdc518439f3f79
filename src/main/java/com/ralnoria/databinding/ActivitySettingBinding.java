/*
 * Connects the views of the activity_setting layout to typed fields, with a SwitchCompat for
 * sw_msg and a plain View for btn_sw. The inflate overloads create the tree and defer to bind.
 * bind looks up eight ids in order under a LinearLayout root and returns a binding only if every
 * one is found. A missing id ends binding with a NullPointerException whose message names that id.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Typed as View, so bind does no cast for it and a widget of any class with id btn_sw binds.
     */
    public final View btnSw;
    public final TextView btnUrl;
    /**
     * The layout's sw_msg view must be a SwitchCompat, or the cast in bind fails with
     * ClassCastException.
     */
    public final SwitchCompat swMsg;
    private final LinearLayout rootView;
    public final TextView tvClear;
    public final TextView tvPower;
    public final TextView tvUpdate;
    public final TextView tvUserAgreement;
    public final TextView tvUserYs;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivitySettingBinding(LinearLayout rootView, View btnSw, TextView btnUrl, SwitchCompat swMsg, TextView tvClear, TextView tvPower, TextView tvUpdate, TextView tvUserAgreement, TextView tvUserYs) {
        this.rootView = rootView;
        this.btnSw = btnSw;
        this.btnUrl = btnUrl;
        this.swMsg = swMsg;
        this.tvClear = tvClear;
        this.tvPower = tvPower;
        this.tvUpdate = tvUpdate;
        this.tvUserAgreement = tvUserAgreement;
        this.tvUserYs = tvUserYs;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the layout's own root comes back; the parent only
        // supplies layout params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingBinding bind(View rootView) {
        // i names the id being looked up at each step; if btn_sw through tv_power are found but
        // tv_update is missing, the thrown message ends with tv_update.
        int i = R.id.btn_sw;
        View btnSw = ViewBindings.findChildViewById(rootView, R.id.btn_sw);
        if (btnSw != null) {
            i = R.id.btn_url;
            TextView btnUrl = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_url);
            if (btnUrl != null) {
                i = R.id.sw_msg;
                SwitchCompat swMsg = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.sw_msg);
                if (swMsg != null) {
                    i = R.id.tv_clear;
                    TextView tvClear = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_clear);
                    if (tvClear != null) {
                        i = R.id.tv_power;
                        TextView tvPower = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_power);
                        if (tvPower != null) {
                            i = R.id.tv_update;
                            TextView tvUpdate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_update);
                            if (tvUpdate != null) {
                                i = R.id.tv_user_agreement;
                                TextView tvUserAgreement = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_agreement);
                                if (tvUserAgreement != null) {
                                    i = R.id.tv_user_ys;
                                    TextView tvUserYs = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_ys);
                                    if (tvUserYs != null) {
                                        // Reached only after all eight lookups return non-null; a
                                        // root that is not a LinearLayout fails the cast here.
                                        return new ActivitySettingBinding((LinearLayout) rootView, btnSw, btnUrl, swMsg, tvClear, tvPower, tvUpdate, tvUserAgreement, tvUserYs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        // The exception type stays the same for every missing view; only the message tells callers
        // which id failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
