/*
 * Connects the views of the activity_select_medal layout to typed fields, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds fifteen required views below the root, wraps the ll_top view in a nested
 * TitleBarBinding, and fills the private constructor. A missing id stops binding with a
 * NullPointerException naming that id, so a partly filled binding is never returned. The fields
 * are final and set once, so binding a new tree needs a new bind call.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivitySelectMedalBinding implements ViewBinding {
    public final ImageView bg;
    public final TextView btn1;
    public final TextView btn2;
    public final TextView btn3;
    public final TextView btn4;
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    public final ImageView imgBg;
    public final ConstraintLayout llBody;
    /**
     * Holds a nested binding rather than the raw view; bind passes the found ll_top view to
     * TitleBarBinding.bind to build it.
     */
    public final TitleBarBinding llTop;
    /**
     * Private and exposed only through getRoot; the cast in bind makes a ConstraintLayout root a
     * precondition.
     */
    private final ConstraintLayout rootView;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final TextView tvTitle3;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivitySelectMedalBinding(ConstraintLayout rootView, ImageView bg, TextView btn1, TextView btn2, TextView btn3, TextView btn4, ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView imgBg, ConstraintLayout llBody, TitleBarBinding llTop, TextView tvTitle1, TextView tvTitle2, TextView tvTitle3) {
        this.rootView = rootView;
        this.bg = bg;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.imgBg = imgBg;
        this.llBody = llBody;
        this.llTop = llTop;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
    }

    /**
     * Passes no parent, so the root is neither attached anywhere nor given layout params from a
     * container.
     */
    public static ActivitySelectMedalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectMedalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns this layout's own root rather than the
        // parent; the parent only supplies layout params. addView then attaches the root when
        // asked, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_medal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectMedalBinding bind(View rootView) {
        // i is updated before every lookup, and the lookups stop at the first null, so i holds the
        // first missing id when the nesting unwinds. If bg through imgBg are all found but ll_body
        // is absent, i is R.id.ll_body.
        int i = R.id.bg;
        // Each cast assumes the view with this id has the matching class; a different widget type
        // under the same id fails with ClassCastException, not with the NullPointerException
        // below.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bg);
        if (imageView != null) {
            i = R.id.btn1;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn1);
            if (textView != null) {
                i = R.id.btn2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn2);
                if (textView2 != null) {
                    i = R.id.btn3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn3);
                    if (textView3 != null) {
                        i = R.id.btn4;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn4);
                        if (textView4 != null) {
                            i = R.id.img1;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img1);
                            if (imageView2 != null) {
                                i = R.id.img2;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img2);
                                if (imageView3 != null) {
                                    i = R.id.img3;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img3);
                                    if (imageView4 != null) {
                                        i = R.id.img4;
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img4);
                                        if (imageView5 != null) {
                                            i = R.id.imgBg;
                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBg);
                                            if (imageView6 != null) {
                                                i = R.id.ll_body;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_body);
                                                if (constraintLayout != null) {
                                                    i = R.id.ll_top;
                                                    // Kept as a plain View because it is only handed to
                                                    // TitleBarBinding.bind; an exception from that call
                                                    // leaves this method before tvTitle1 is checked.
                                                    View previewAction = ViewBindings.findChildViewById(rootView, R.id.ll_top);
                                                    if (previewAction != null) {
                                                        TitleBarBinding llTop = TitleBarBinding.bind(previewAction);
                                                        i = R.id.tvTitle1;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle1);
                                                        if (textView5 != null) {
                                                            i = R.id.tv_title2;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title2);
                                                            if (textView6 != null) {
                                                                i = R.id.tvTitle3;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle3);
                                                                if (textView7 != null) {
                                                                    // Reached only when all fifteen lookups succeed; a
                                                                    // root that is not a ConstraintLayout fails this
                                                                    // cast with ClassCastException.
                                                                    return new ActivitySelectMedalBinding((ConstraintLayout) rootView, imageView, textView, textView2, textView3, textView4, imageView2, imageView3, imageView4, imageView5, imageView6, constraintLayout, llTop, textView5, textView6, textView7);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its package:type/name form, e.g.
        // com.ralnoria:id/btn3 when btn3 is the first view not found.
        String missingId = rootView.getResources().getResourceName(i);
        // The exception type stays the same for every missing view; only the message tells which
        // id is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
