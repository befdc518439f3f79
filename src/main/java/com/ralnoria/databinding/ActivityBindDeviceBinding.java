/*
 * Binds the three required views of the activity_bind_device layout, whose root is a
 * ConstraintLayout: a TextView, an ImageView and a CircleWaveView. inflate builds the layout and
 * hands it to bind, which finds each id under the root and either returns a binding with all three
 * fields set or throws naming the first absent id.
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

public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindDevice;

  @NonNull
  public final ImageView img;

  /**
   * Looked up like the platform views; the lookup casts to CircleWaveView, so a view that has this
   * id but is of another class fails with ClassCastException.
   */
  @NonNull
  public final CircleWaveView waveView;

  private ActivityBindDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindDevice, @NonNull ImageView img, @NonNull CircleWaveView waveView) {
    this.rootView = rootView;
    this.bindDevice = bindDevice;
    this.img = img;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the layout root rather than the parent comes back; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bind_device;
      TextView bindDevice = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.wave_view;
      CircleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityBindDeviceBinding((ConstraintLayout) rootView, bindDevice, img, waveView);
    }
    // id is the last one assigned, which is the first missing view in the order bind_device, img,
    // wave_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
