/*
 * Wraps the empty_device layout: inflate builds the view tree and hands its root to bind, which
 * looks up the ll_hint_no ImageView and returns a binding that holds that view and the root.
 * Instances are created only inside bind, so both fields are set once and never change afterwards.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class EmptyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView llHintNo;

  private EmptyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView llHintNo) {
    this.rootView = rootView;
    this.llHintNo = llHintNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout parameters
    // and bind always receives the layout's own root; attaching is done below, and attachToParent
    // true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.empty_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_hint_no;
      ImageView llHintNo = ViewBindings.findChildViewById(rootView, id);
      if (llHintNo == null) {
        break missingId;
      }

      // Reached only when ll_hint_no was found; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new EmptyDeviceBinding((ConstraintLayout) rootView, llHintNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
