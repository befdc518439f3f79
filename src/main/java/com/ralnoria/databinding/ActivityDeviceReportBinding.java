/*
 * Binds activity_device_report, a ConstraintLayout root with a title bar include, a MyRecyclerView
 * and a SwipeRefreshLayout, to typed fields. inflate creates the tree, and bind checks ll_top, rv
 * and swipe in that order, building the binding only when all three exist.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.ralnoria.view.MyRecyclerView;

public final class ActivityDeviceReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a TitleBarBinding wrapping the ll_top include, not the included view itself.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivityDeviceReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding llTop, @NonNull MyRecyclerView rv,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.rv = rv;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching through the inflater keeps the return value as the new root instead of parent.
    // When requested, addView attaches the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceReportBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Bound before rv and swipe are looked up, so the title bar is wrapped even on calls that
      // then fail on a later id.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      id = R.id.rv;
      MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new ActivityDeviceReportBinding((ConstraintLayout) rootView, binding_llTop, rv,
          swipe);
    }
    // Names the first id whose lookup failed. For example, the name ends in id/swipe when only the
    // refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
