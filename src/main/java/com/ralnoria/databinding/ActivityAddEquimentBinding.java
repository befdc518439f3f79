/*
 * Binds the activity_add_equiment layout, a LinearLayout root holding a RecyclerView, two
 * TextViews and a CircleWaveView, to typed fields. inflate creates the view tree and passes it to
 * bind, which finds the four children by id in a fixed order. The first child that is absent ends
 * the search and throws a NullPointerException naming its resource. Nothing here configures or
 * fills the views.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.ralnoria.view.CircleWaveView;

public final class ActivityAddEquimentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBluetoothDevices;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSearchHint;

  /**
   * The wave_view child must really be a CircleWaveView, since the generic lookup result is cast
   * to this type when assigned.
   */
  @NonNull
  public final CircleWaveView waveView;

  private ActivityAddEquimentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBluetoothDevices, @NonNull TextView tvNext,
      @NonNull TextView tvSearchHint, @NonNull CircleWaveView waveView) {
    this.rootView = rootView;
    this.rvBluetoothDevices = rvBluetoothDevices;
    this.tvNext = tvNext;
    this.tvSearchHint = tvSearchHint;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEquimentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEquimentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params, and the addView below attaches
    // only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_equiment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEquimentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // For example, if tvSearchHint is missing, rvBluetoothDevices and tvNext were found, id holds
    // R.id.tvSearchHint at the break, and the message names it.
    missingId: {
      id = R.id.rvBluetoothDevices;
      RecyclerView rvBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.wave_view;
      CircleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is of another type.
      return new ActivityAddEquimentBinding((LinearLayout) rootView, rvBluetoothDevices, tvNext,
          tvSearchHint, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
