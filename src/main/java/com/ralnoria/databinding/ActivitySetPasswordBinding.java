/*
 * Connects the views of the activity_set_password layout to typed fields: two EditText inputs,
 * three ImageViews and two TextViews under a LinearLayout root. Inflation ends in bind, which
 * checks seven ids in a fixed order. It either returns a binding with every field non-null or
 * throws a NullPointerException naming the first id it could not find. Fields are final and
 * assigned only in the private constructor, so outside the class bind is the only way to create an
 * instance.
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

public final class ActivitySetPasswordBinding implements ViewBinding {
    public final EditText etConfirmPwd;
    public final EditText etPwd;
    public final ImageView ivBack;
    public final ImageView ivPwd;
    public final ImageView ivPwd2;
    private final LinearLayout rootView;
    public final TextView tvFinish;
    public final TextView tvTitle;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivitySetPasswordBinding(LinearLayout rootView, EditText etConfirmPwd, EditText etPwd, ImageView ivBack, ImageView ivPwd, ImageView ivPwd2, TextView tvFinish, TextView tvTitle) {
        this.rootView = rootView;
        this.etConfirmPwd = etConfirmPwd;
        this.etPwd = etPwd;
        this.ivBack = ivBack;
        this.ivPwd = ivPwd;
        this.ivPwd2 = ivPwd2;
        this.tvFinish = tvFinish;
        this.tvTitle = tvTitle;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached; addView attaches it only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetPasswordBinding bind(View rootView) {
        // i tracks the id under lookup; with etConfirmPwd and etPwd found but iv_back absent, the
        // message ends with the name of iv_back.
        int i = R.id.etConfirmPwd;
        // findChildViewById searches below rootView; a view with this id but a type other than
        // EditText fails the cast with ClassCastException.
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.etConfirmPwd);
        if (editText != null) {
            i = R.id.etPwd;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.etPwd);
            if (editText2 != null) {
                i = R.id.iv_back;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                if (imageView != null) {
                    i = R.id.iv_pwd;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_pwd);
                    if (imageView2 != null) {
                        i = R.id.iv_pwd2;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_pwd2);
                        if (imageView3 != null) {
                            i = R.id.tvFinish;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFinish);
                            if (textView != null) {
                                i = R.id.tvTitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                if (textView2 != null) {
                                    // Built only after all seven lookups succeed, so callers never
                                    // receive a binding with a null field.
                                    return new ActivitySetPasswordBinding((LinearLayout) rootView, editText, editText2, imageView, imageView2, imageView3, textView, textView2);
                                }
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
