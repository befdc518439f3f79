/*
 * Gives typed access to the mojito_layout_content layout: a background view, a content frame and
 * the root frame. Here the names are swapped compared with the other bindings. The private
 * rootLayout is what getRoot returns, while the public rootView is that same root object. bind
 * finds the two children by ID, throwing on the first one missing, and takes the root by cast.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class MojitoLayoutContentBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the same cast as the public rootView, so the two always refer
   * to one view.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Public copy of the root frame, not a child found by ID.
   */
  @NonNull
  public final FrameLayout rootView;

  private MojitoLayoutContentBinding(@NonNull FrameLayout rootLayout,
      @NonNull View backgroundView, @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MojitoLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MojitoLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because it is not attached here. Attaching is done
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.mojito_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MojitoLayoutContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The local is named rootView_ because the parameter already uses rootView. The child search
      // would not find the root, so it is taken by cast.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new MojitoLayoutContentBinding((FrameLayout) rootView, backgroundView, contentLayout,
          rootView_);
    }
    // Only the two child lookups can reach here, so the message names backgroundView or
    // contentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
