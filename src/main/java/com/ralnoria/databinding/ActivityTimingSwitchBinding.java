/*
 * Binds the activity_timing_switch layout: a ConstraintLayout root holding a TextView btn, a
 * ConstraintLayout btn_no, an ImageView ll_hint_no, a nested title bar, a RecyclerView and a
 * SmartRefreshLayout. inflate creates the tree and passes it to bind. bind looks up the children
 * in order and wraps ll_top in a TitleBarBinding before constructing the object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTimingSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ConstraintLayout btnNo;

  @NonNull
  public final ImageView llHintNo;

  /**
   * Holds the TitleBarBinding made from ll_top rather than the view itself; the title bar's views
   * are reached through it.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Private, so instances come only from bind, after every lookup has passed.
   */
  private ActivityTimingSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ConstraintLayout btnNo, @NonNull ImageView llHintNo, @NonNull TitleBarBinding llTop,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnNo = btnNo;
    this.llHintNo = llHintNo;
    this.llTop = llTop;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_timing_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_no;
      ConstraintLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.ll_hint_no;
      ImageView llHintNo = ViewBindings.findChildViewById(rootView, id);
      if (llHintNo == null) {
        break missingId;
      }

      // ll_top is fetched as a plain View and checked for null first, so a missing ll_top is
      // reported by id like the others, and TitleBarBinding.bind always receives a non-null view.
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      // rv and smart_refresh are looked up after the title bar is bound, so an exception from
      // TitleBarBinding.bind would surface before their absence is reported.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The root is cast last, after every child has resolved.
      return new ActivityTimingSwitchBinding((ConstraintLayout) rootView, btn, btnNo, llHintNo,
          binding_llTop, rv, smartRefresh);
    }
    // For example, with btn, btn_no and ll_hint_no present but ll_top missing, id is R.id.ll_top
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
