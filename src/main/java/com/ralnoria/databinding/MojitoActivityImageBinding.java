/*
 * Gives typed access to the views of the mojito_activity_image layout: an indicator frame, a user
 * custom frame and a NoScrollViewPager. It also exposes the root itself as the public field root.
 * inflate builds the tree and hands the root to bind, which either builds the binding or throws
 * naming the first missing ID.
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
import com.ralnoria.mojito.tools.NoScrollViewPager;

public final class MojitoActivityImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout indicatorLayout;

  /**
   * root is the same object as the private rootView, taken by a cast in bind rather than by an ID
   * lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout userCustomLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private MojitoActivityImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout indicatorLayout, @NonNull FrameLayout root,
      @NonNull FrameLayout userCustomLayout, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.root = root;
    this.userCustomLayout = userCustomLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MojitoActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MojitoActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the FrameLayout root that bind casts.
    // attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.mojito_activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MojitoActivityImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_layout;
      FrameLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // The child search does not match rootView itself, so the root's own field comes from a
      // cast. The cast throws ClassCastException if the root is not a FrameLayout, and it runs
      // before the two remaining lookups.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.user_custom_layout;
      FrameLayout userCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCustomLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The result is assigned to NoScrollViewPager, so the view under this ID must be that class
      // or a subclass.
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MojitoActivityImageBinding((FrameLayout) rootView, indicatorLayout, root,
          userCustomLayout, viewPager);
    }
    // id holds the ID of the failed lookup. For example, a missing viewPager gives a message
    // ending in package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
