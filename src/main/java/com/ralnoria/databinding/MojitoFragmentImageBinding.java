/*
 * Gives typed access to the views of the mojito_fragment_image layout: two FrameLayouts and a
 * MojitoView. inflate builds the tree under an optional parent and passes the root to bind. bind
 * looks the three views up in order and returns the binding, or throws naming the first one
 * absent.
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
import com.ralnoria.mojito.MojitoView;

public final class MojitoFragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageCoverLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * The lookup assigns its result to MojitoView, so the view with this ID must be of that class or
   * a subclass.
   */
  @NonNull
  public final MojitoView mojitoView;

  private MojitoFragmentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageCoverLayout, @NonNull FrameLayout loadingLayout,
      @NonNull MojitoView mojitoView) {
    this.rootView = rootView;
    this.imageCoverLayout = imageCoverLayout;
    this.loadingLayout = loadingLayout;
    this.mojitoView = mojitoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MojitoFragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MojitoFragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the root itself. The addView call below
    // then attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.mojito_fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MojitoFragmentImageBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id at that lookup's ID. For example, if loadingLayout is
    // missing, mojitoView is never searched and the message names loadingLayout.
    missingId: {
      id = R.id.imageCoverLayout;
      FrameLayout imageCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCoverLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mojitoView;
      MojitoView mojitoView = ViewBindings.findChildViewById(rootView, id);
      if (mojitoView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout and throws
      // ClassCastException otherwise.
      return new MojitoFragmentImageBinding((FrameLayout) rootView, imageCoverLayout, loadingLayout,
          mojitoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
