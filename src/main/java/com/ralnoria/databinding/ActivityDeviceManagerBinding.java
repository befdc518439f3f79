/*
 * Binds activity_device_manager, a LinearLayout-rooted layout, to eight typed children, among them
 * rlUpdateName, a RelativeLayout kept as a container view. Both inflate overloads end in bind.
 * bind looks up delete_device through tv_space in that order and throws on the first missing one,
 * so the private constructor only ever receives non-null views.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteDevice;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Typed as RelativeLayout, so the view with id rl_update_name must be one; a different class
   * makes bind throw ClassCastException at assignment.
   */
  @NonNull
  public final RelativeLayout rlUpdateName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSpace;

  private ActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteDevice, @NonNull TextView deviceName, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull RelativeLayout rlUpdateName, @NonNull TextView tvNum,
      @NonNull TextView tvSelect, @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.deleteDevice = deleteDevice;
    this.deviceName = deviceName;
    this.img1 = img1;
    this.img2 = img2;
    this.rlUpdateName = rlUpdateName;
    this.tvNum = tvNum;
    this.tvSelect = tvSelect;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object bind received, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, with its XML layout_* attributes
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because passing true would make inflate
    // return parent instead of the new root. The addView below attaches it instead, so parent must
    // be non-null when attaching.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.delete_device;
      TextView deleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (deleteDevice == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.rl_update_name;
      RelativeLayout rlUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // ActivityDeviceChangeNameBinding looks up the same R.id.tv_select. Lookups are scoped to
      // rootView's tree, so each binding finds its own view.
      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      return new ActivityDeviceManagerBinding((LinearLayout) rootView, deleteDevice, deviceName,
          img1, img2, rlUpdateName, tvNum, tvSelect, tvSpace);
    }
    // Once the labeled block is exited, id is the one whose lookup returned null. For example, if
    // img1 is absent the message is the prefix followed by a name ending in id/img1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
