/*
 * Binds the views of the activity_device_bind_select layout to typed fields, so callers do not
 * repeat findViewById calls. Each inflate overload builds the view tree and passes it to bind.
 * bind looks up every required child by id in a fixed order, wraps the title bar include in a
 * TitleBarBinding, and only then calls the private constructor. bind is the only caller of that
 * constructor and stops at any null lookup, so every public field of a returned instance is
 * non-null.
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

/**
 * Each field is final and assigned once in the constructor, so a binding keeps the views found at
 * bind time even if the tree changes later.
 */
public final class ActivityDeviceBindSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final View btnBlueOrScan;

  @NonNull
  public final View btnBluetooth;

  @NonNull
  public final View btnScan;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  /**
   * Holds a nested binding, not a view: bind finds the child with id ll_top and wraps it with
   * TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final ImageView status1;

  @NonNull
  public final ImageView status2;

  @NonNull
  public final ImageView status3;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  private ActivityDeviceBindSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull View btnBlueOrScan, @NonNull View btnBluetooth, @NonNull View btnScan,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull TitleBarBinding llTop, @NonNull ImageView status1,
      @NonNull ImageView status2, @NonNull ImageView status3, @NonNull TextView titleTv,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnBlueOrScan = btnBlueOrScan;
    this.btnBluetooth = btnBluetooth;
    this.btnScan = btnScan;
    this.clRoot = clRoot;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.llTop = llTop;
    this.status1 = status1;
    this.status2 = status2;
    this.status3 = status3;
    this.titleTv = titleTv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBindSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root comes back detached, and its XML layout_*
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBindSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters suited to it. Attachment stays false here
    // because forwarding true would make inflate return parent instead of the new root. The
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_bind_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBindSelectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn;
      // findChildViewById searches rootView's children and returns the match cast to the declared
      // type by generic inference. A view with this id but of another class therefore fails with
      // ClassCastException rather than null.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnBlueOrScan;
      View btnBlueOrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnBlueOrScan == null) {
        break missingId;
      }

      id = R.id.btnBluetooth;
      View btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btnScan;
      View btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // clRoot is rootView itself, not a child lookup. The cast throws ClassCastException if bind
      // is given a root that is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Wraps the found include root in its own binding; callers reach its inner views through
      // llTop rather than through this class.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      id = R.id.status1;
      ImageView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.status2;
      ImageView status2 = ViewBindings.findChildViewById(rootView, id);
      if (status2 == null) {
        break missingId;
      }

      id = R.id.status3;
      ImageView status3 = ViewBindings.findChildViewById(rootView, id);
      if (status3 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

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

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null; rootView fills both the root and
      // the clRoot parameter.
      return new ActivityDeviceBindSelectBinding((ConstraintLayout) rootView, btn, btnBlueOrScan,
          btnBluetooth, btnScan, clRoot, icon1, icon2, icon3, binding_llTop, status1, status2,
          status3, titleTv, tv1, tv2, tv3);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order, in package:id/entry form. For example, if btnBluetooth and tv3 are both absent, only
    // btnBluetooth is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
