/*
 * Binds the fragment_home_loop2 layout: inflate produces the tree and bind looks up btn, icon,
 * title, tv_hint and tv_num in that order, returning a binding only if all five exist under the
 * ConstraintLayout root. A missing view ends the lookups at once and an exception reports its id,
 * so the public final fields are never null.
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

import com.ralnoria.R;

public final class FragmentHomeLoop2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNum;

  private FragmentHomeLoop2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView tvHint,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btn = btn;
    this.icon = icon;
    this.title = title;
    this.tvHint = tvHint;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLoop2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLoop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets bind work on the layout's own root; the manual
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_loop2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLoop2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // icon and title use ids from coil.gif.R, not the app's R, so the layout's views must carry
      // those constants' values.
      id = coil.gif.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = coil.gif.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // tv_num is checked last; any earlier missing view stops the lookups before this line is
      // reached.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // btn, title, tvHint and tvNum are all TextViews, so swapping any two of them here still
      // compiles but fills the wrong fields.
      return new FragmentHomeLoop2Binding((ConstraintLayout) rootView, btn, icon, title, tvHint,
          tvNum);
    }
    // For example, if btn is found but icon is not, id still holds coil.gif.R.id.icon and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
