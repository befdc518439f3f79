/*
 * Binds the activity_equiment_failed layout, whose root is a RelativeLayout, to an ImageView field
 * and a LinearLayout field found by ID. inflate builds the tree and passes its root to bind, which
 * checks both views and throws an exception naming the first one missing.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityEquimentFailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEquiment;

  @NonNull
  public final LinearLayout llReconnect;

  private ActivityEquimentFailedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEquiment, @NonNull LinearLayout llReconnect) {
    this.rootView = rootView;
    this.ivEquiment = ivEquiment;
    this.llReconnect = llReconnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquimentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquimentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the RelativeLayout root rather than parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_equiment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquimentFailedBinding bind(@NonNull View rootView) {
    int id;
    // iv_equiment is looked up before ll_reconnect, so if both are absent the error names
    // iv_equiment.
    missingId: {
      id = R.id.iv_equiment;
      ImageView ivEquiment = ViewBindings.findChildViewById(rootView, id);
      if (ivEquiment == null) {
        break missingId;
      }

      id = R.id.ll_reconnect;
      LinearLayout llReconnect = ViewBindings.findChildViewById(rootView, id);
      if (llReconnect == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast runs only after both lookups have succeeded.
      return new ActivityEquimentFailedBinding((RelativeLayout) rootView, ivEquiment, llReconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
