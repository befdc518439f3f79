/*
 * Binds activity_device_quality to thirteen typed children under a ConstraintLayout root,
 * including three DeviceInfoView widgets and a title bar include wrapped as a TitleBarBinding.
 * inflate builds the tree, and bind resolves ids from hint through tv_hint2 in order, failing on
 * the first missing one. As a result, every field of a returned binding is non-null. The
 * constructor is private, so bind is its only caller.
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
import com.ralnoria.widget.DeviceInfoView;

public final class ActivityDeviceQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * hint, ll1 and ll2 are typed as plain View, so any view class with those ids is accepted;
   * callers must cast to reach subclass methods.
   */
  @NonNull
  public final View hint;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * The DeviceInfoView fields are filled by generic lookup, so the view with this id must be a
   * DeviceInfoView or bind throws ClassCastException.
   */
  @NonNull
  public final DeviceInfoView info1;

  @NonNull
  public final DeviceInfoView info2;

  @NonNull
  public final DeviceInfoView info3;

  @NonNull
  public final View ll1;

  @NonNull
  public final View ll2;

  /**
   * A nested binding rather than a view; the title bar's inner views are reached through top's own
   * fields.
   */
  @NonNull
  public final TitleBarBinding top;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  private ActivityDeviceQualityBinding(@NonNull ConstraintLayout rootView, @NonNull View hint,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull DeviceInfoView info1,
      @NonNull DeviceInfoView info2, @NonNull DeviceInfoView info3, @NonNull View ll1,
      @NonNull View ll2, @NonNull TitleBarBinding top, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvHint1, @NonNull TextView tvHint2) {
    this.rootView = rootView;
    this.hint = hint;
    this.img1 = img1;
    this.img2 = img2;
    this.info1 = info1;
    this.info2 = info2;
    this.info3 = info3;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.top = top;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in the inflater call so that it returns the inflated root, not
    // parent. The addView below attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_device_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceQualityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.hint;
      View hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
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

      id = R.id.info1;
      DeviceInfoView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      DeviceInfoView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info3;
      DeviceInfoView info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.ll1;
      View ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      View ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.top;
      // Found as a plain View because only its presence is checked here; TitleBarBinding.bind then
      // wraps it.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      TitleBarBinding binding_top = TitleBarBinding.bind(top);

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast of rootView assumes a
      // ConstraintLayout root.
      return new ActivityDeviceQualityBinding((ConstraintLayout) rootView, hint, img1, img2, info1,
          info2, info3, ll1, ll2, binding_top, tv1, tv2, tvHint1, tvHint2);
    }
    // Lookups stop at the first null, so if info2 and tv1 are both missing, id is R.id.info2 when
    // the block exits and only info2 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
