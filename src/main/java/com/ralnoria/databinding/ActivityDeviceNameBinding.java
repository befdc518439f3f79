/*
 * Binds activity_device_name, a LinearLayout root holding a RecyclerView and a SmartRefreshLayout,
 * to typed fields. inflate produces the tree, and bind requires both views before constructing, so
 * neither field of a returned binding is null.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvListDevice;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvListDevice, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.rvListDevice = rvListDevice;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the new root rather than parent. When
    // attachment is requested, it happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNameBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.rv_list_device;
      RecyclerView rvListDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvListDevice == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      // Checked second, so when both views are absent the error names rv_list_device.
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The LinearLayout cast applies to rootView itself and throws ClassCastException if bind is
      // handed another root type.
      return new ActivityDeviceNameBinding((LinearLayout) rootView, rvListDevice, smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
