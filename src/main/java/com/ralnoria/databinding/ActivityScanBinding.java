/*
 * Binds the activity_scan layout, rooted in a ConstraintLayout, to a DecoratedBarcodeView from the
 * barcode scanner library, an ImageButton, two TextView fields and a nested TitleBarBinding.
 * inflate creates the tree and delegates to bind. bind finds each id in order and throws a
 * NullPointerException naming the first missing one. On success, the constructor stores all five
 * references in final fields.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralnoria.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView dbv;

  @NonNull
  public final ImageButton ibFlashlightClose;

  /**
   * Nested binding built from the view under R.id.ll_top, not the view itself.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView dbv, @NonNull ImageButton ibFlashlightClose,
      @NonNull TitleBarBinding llTop, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.dbv = dbv;
    this.ibFlashlightClose = ibFlashlightClose;
    this.llTop = llTop;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root. Attaching, which needs a non-null
    // parent, is done separately.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // For example, if dbv is found but ib_flashlight_close is not, id holds
    // R.id.ib_flashlight_close when the block exits. ll_top is then never searched or bound.
    missingId: {
      id = R.id.dbv;
      DecoratedBarcodeView dbv = ViewBindings.findChildViewById(rootView, id);
      if (dbv == null) {
        break missingId;
      }

      id = R.id.ib_flashlight_close;
      ImageButton ibFlashlightClose = ViewBindings.findChildViewById(rootView, id);
      if (ibFlashlightClose == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Runs right after ll_top is found and before tv_1 is looked up, with the ll_top view as its
      // root.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded. A non-ConstraintLayout root fails here
      // with ClassCastException.
      return new ActivityScanBinding((ConstraintLayout) rootView, dbv, ibFlashlightClose,
          binding_llTop, tv1, tv2);
    }
    // Only the failure path reaches this. The numeric id becomes its full resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
