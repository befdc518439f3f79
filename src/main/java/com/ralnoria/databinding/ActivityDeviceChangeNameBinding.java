/*
 * Binds the activity_device_change_name layout, whose root is a RelativeLayout, to six typed child
 * views. inflate creates the tree and passes it to bind. bind checks each child in field order and
 * constructs the binding only when all are present, so no public field of a returned binding is
 * null.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityDeviceChangeNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etChangeName;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Typed as TextView; bind assigns whatever view has id space, and a view of another class fails
   * that assignment with ClassCastException.
   */
  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvSelect;

  private ActivityDeviceChangeNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinish, @NonNull EditText etChangeName, @NonNull ImageView iv1,
      @NonNull ImageView ivDevice, @NonNull TextView space, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etChangeName = etChangeName;
    this.iv1 = iv1;
    this.ivDevice = ivDevice;
    this.space = space;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the new root rather than parent
    // while still giving it layout params for parent. The addView below then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceChangeNameBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.et_change_name;
      EditText etChangeName = ViewBindings.findChildViewById(rootView, id);
      if (etChangeName == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; otherwise it throws
      // ClassCastException, even after all six lookups succeed.
      return new ActivityDeviceChangeNameBinding((RelativeLayout) rootView, btnFinish, etChangeName,
          iv1, ivDevice, space, tvSelect);
    }
    // getResourceName turns the id of the first failed lookup back into its package:id/entry name.
    // For example, the name ends in id/et_change_name when the edit field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
