/*
 * Binds the fragment_home layout: inflate creates the tree without attaching it, and bind resolves
 * sixteen child views by id, in a fixed order, into public final fields next to the
 * ConstraintLayout root. The lookups stop at the first id that cannot be found and an exception
 * names it, so a binding is either complete or not created at all. Callers read the views straight
 * from the fields, and getRoot returns the same root that bind received.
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
import com.ralnoria.view.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * btnAdd is typed as a plain View, so callers get only View methods, such as click listeners,
   * without a cast.
   */
  @NonNull
  public final View btnAdd;

  @NonNull
  public final ConstraintLayout btnNo;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final ImageView ivAddEquiment;

  @NonNull
  public final ImageView llHintNo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rvType;

  /**
   * sbhv has the app's own StatusBarHeightView type, so the view at R.id.sbhv must be that class
   * or bind fails with a cast error.
   */
  @NonNull
  public final StatusBarHeightView sbhv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEquipment;

  @NonNull
  public final TextView tvHintNo1;

  @NonNull
  public final TextView tvHintNo2;

  @NonNull
  public final TextView tvSpace;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull View btnAdd, @NonNull ConstraintLayout btnNo, @NonNull ImageView btnStatus,
      @NonNull ImageView ivAddEquiment, @NonNull ImageView llHintNo, @NonNull RecyclerView rv,
      @NonNull RecyclerView rv1, @NonNull RecyclerView rvType, @NonNull StatusBarHeightView sbhv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView title,
      @NonNull TextView tvEquipment, @NonNull TextView tvHintNo1, @NonNull TextView tvHintNo2,
      @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnAdd = btnAdd;
    this.btnNo = btnNo;
    this.btnStatus = btnStatus;
    this.ivAddEquiment = ivAddEquiment;
    this.llHintNo = llHintNo;
    this.rv = rv;
    this.rv1 = rv1;
    this.rvType = rvType;
    this.sbhv = sbhv;
    this.smartRefresh = smartRefresh;
    this.title = title;
    this.tvEquipment = tvEquipment;
    this.tvHintNo1 = tvHintNo1;
    this.tvHintNo2 = tvHintNo2;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the inflated root rather than parent; with
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first missing view;
    // for example, with banner and btn_add present but btn_no absent, id ends as R.id.btn_no and
    // the later views are never checked.
    missingId: {
      id = R.id.banner;
      // The generic lookup casts to the declared type, so a view with the right id but a different
      // class throws ClassCastException instead of breaking to missingId.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_add;
      View btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_no;
      ConstraintLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_status;
      ImageView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.iv_add_equiment;
      ImageView ivAddEquiment = ViewBindings.findChildViewById(rootView, id);
      if (ivAddEquiment == null) {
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

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.sbhv;
      StatusBarHeightView sbhv = ViewBindings.findChildViewById(rootView, id);
      if (sbhv == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The title id is taken from coil.gif.R rather than the app's R, so the layout's title view
      // must carry that constant's value.
      id = coil.gif.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_equipment;
      TextView tvEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipment == null) {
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

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two with the same type,
      // such as tvHintNo1 and tvHintNo2, still compiles but puts each view in the other's field.
      return new FragmentHomeBinding((ConstraintLayout) rootView, banner, btnAdd, btnNo, btnStatus,
          ivAddEquiment, llHintNo, rv, rv1, rvType, sbhv, smartRefresh, title, tvEquipment,
          tvHintNo1, tvHintNo2, tvSpace);
    }
    // Only reached after a break; if tv_equipment alone were missing, the message would be
    // "Missing required view with ID: " plus its name in package:id/tv_equipment form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
