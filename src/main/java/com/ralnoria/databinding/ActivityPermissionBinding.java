/*
 * Binds the activity_permission layout to three SwitchCompat toggles and three TextView labels
 * under a LinearLayout root. inflate creates the tree from the layout resource and passes it to
 * bind. bind looks up each id in turn and either builds the binding with all six views or throws a
 * NullPointerException naming the first id it could not find. The fields are final and public, so
 * holders read them directly after construction.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swCamera;

  @NonNull
  public final SwitchCompat swLocation;

  @NonNull
  public final SwitchCompat swStorage;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStorage;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swCamera, @NonNull SwitchCompat swLocation,
      @NonNull SwitchCompat swStorage, @NonNull TextView tvCamera, @NonNull TextView tvLocation,
      @NonNull TextView tvStorage) {
    this.rootView = rootView;
    this.swCamera = swCamera;
    this.swLocation = swLocation;
    this.swStorage = swStorage;
    this.tvCamera = tvCamera;
    this.tvLocation = tvLocation;
    this.tvStorage = tvStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root. When attachToParent is true,
    // parent is then added to explicitly and must be non-null.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // For example, with sw_camera and sw_location present and sw_storage absent, the third check
    // breaks with id still equal to R.id.sw_storage. The three tv_ lookups never run.
    missingId: {
      id = R.id.sw_camera;
      SwitchCompat swCamera = ViewBindings.findChildViewById(rootView, id);
      if (swCamera == null) {
        break missingId;
      }

      id = R.id.sw_location;
      SwitchCompat swLocation = ViewBindings.findChildViewById(rootView, id);
      if (swLocation == null) {
        break missingId;
      }

      id = R.id.sw_storage;
      SwitchCompat swStorage = ViewBindings.findChildViewById(rootView, id);
      if (swStorage == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast of the root is the last step that can
      // fail, with ClassCastException.
      return new ActivityPermissionBinding((LinearLayout) rootView, swCamera, swLocation, swStorage,
          tvCamera, tvLocation, tvStorage);
    }
    // The id left by the break is converted to its full resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
