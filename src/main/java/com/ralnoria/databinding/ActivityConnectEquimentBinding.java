/*
 * Gives typed access to the three id-bearing views in the R.layout.activity_connect_equiment
 * layout. inflate builds the tree and hands its root to bind, which looks up the CircleWaveView,
 * the ImageView and the title TextView in that order. bind returns a fully filled instance or
 * throws an exception that names the first missing id. The fields are final and set only by the
 * private constructor.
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
import com.ralnoria.view.CircleWaveView;

public final class ActivityConnectEquimentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWaveView circleWaveView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView titleTv;

  private ActivityConnectEquimentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWaveView circleWaveView, @NonNull ImageView img, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.circleWaveView = circleWaveView;
    this.img = img;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectEquimentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectEquimentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the new root rather than the
    // parent. When attachToParent is true, addView attaches it manually and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_connect_equiment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectEquimentBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.circleWaveView;
      // A view of a class other than CircleWaveView under this id fails the assignment with
      // ClassCastException rather than returning null.
      CircleWaveView circleWaveView = ViewBindings.findChildViewById(rootView, id);
      if (circleWaveView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups succeed.
      return new ActivityConnectEquimentBinding((ConstraintLayout) rootView, circleWaveView, img,
          titleTv);
    }
    // Example: if circleWaveView and img are found but title_tv is not, id still holds
    // R.id.title_tv, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
