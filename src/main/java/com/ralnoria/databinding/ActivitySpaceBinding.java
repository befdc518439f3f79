/*
 * Wraps the views of the activity_space layout in typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up seven required children by id and
 * stores them, with the LinearLayout root, in final fields. Callers either inflate a fresh tree or
 * bind one that already exists, then read the public fields and use getRoot() as the content view.
 * A layout that lacks any of these ids makes bind throw, so an object is never created with only
 * some of its views filled.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySpaceBinding implements ViewBinding {
  /**
   * Root of the view tree; bind casts the view it is given to LinearLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnNo;

  @NonNull
  public final ImageView llHintNo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvHintNo1;

  @NonNull
  public final TextView tvHintNo2;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivitySpaceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnNo, @NonNull ImageView llHintNo, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvAdd,
      @NonNull TextView tvHintNo1, @NonNull TextView tvHintNo2) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.llHintNo = llHintNo;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.tvAdd = tvAdd;
    this.tvHintNo1 = tvHintNo1;
    this.tvHintNo2 = tvHintNo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here, and attaching is done by the addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_hint_no1;
      TextView tvHintNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHintNo1 == null) {
        break missingId;
      }

      id = R.id.tv_hint_no2;
      TextView tvHintNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHintNo2 == null) {
        break missingId;
      }

      // All seven lookups have passed; the root is cast only here, so a missing child is reported
      // before a wrong root type.
      return new ActivitySpaceBinding((LinearLayout) rootView, btnNo, llHintNo, rv, smartRefresh,
          tvAdd, tvHintNo1, tvHintNo2);
    }
    // Reached only through a break, and id still holds the id that was just found missing. For
    // example, if btn_no and ll_hint_no are found but rv is not, id is R.id.rv and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
