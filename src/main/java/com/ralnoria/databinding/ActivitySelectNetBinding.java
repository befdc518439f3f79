/*
 * Connects the views of the activity_select_net layout to typed fields. The inflate overloads
 * build the tree and pass its root to bind. bind looks up six required ids in a fixed order, casts
 * each to its widget class, and returns a binding only when all six are present. Otherwise it
 * throws a NullPointerException carrying the name of the first missing id. The root must be a
 * LinearLayout, which getRoot returns unchanged.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivitySelectNetBinding implements ViewBinding {
    public final EditText etPwd;
    public final TextView hint;
    public final ImageView ivPwd;
    private final LinearLayout rootView;
    public final TextView tvChangeWifi;
    public final TextView tvConnection;
    public final TextView tvWifiName;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivitySelectNetBinding(LinearLayout rootView, EditText etPwd, TextView hint, ImageView ivPwd, TextView tvChangeWifi, TextView tvConnection, TextView tvWifiName) {
        this.rootView = rootView;
        this.etPwd = etPwd;
        this.hint = hint;
        this.ivPwd = ivPwd;
        this.tvChangeWifi = tvChangeWifi;
        this.tvConnection = tvConnection;
        this.tvWifiName = tvWifiName;
    }

    /**
     * With no parent, the root is not attached and gets no layout params from a container.
     */
    public static ActivitySelectNetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectNetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns this layout's root; the parent only supplies layout
        // params, and attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_select_net, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectNetBinding bind(View rootView) {
        // i is set before every lookup: if etPwd, hint and iv_pwd are found but tv_change_wifi is
        // not, the exception message names tv_change_wifi.
        int i = R.id.etPwd;
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.etPwd);
        if (editText != null) {
            i = R.id.hint;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.hint);
            if (textView != null) {
                i = R.id.iv_pwd;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_pwd);
                if (imageView != null) {
                    i = R.id.tv_change_wifi;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_change_wifi);
                    if (textView2 != null) {
                        i = R.id.tv_connection;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_connection);
                        if (textView3 != null) {
                            i = R.id.tv_wifi_name;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_wifi_name);
                            if (textView4 != null) {
                                // Casting rootView to LinearLayout throws ClassCastException if
                                // bind is given a root of another class.
                                return new ActivitySelectNetBinding((LinearLayout) rootView, editText, textView, imageView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
