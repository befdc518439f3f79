/*
 * Binds the activity_personal_data layout, rooted in a LinearLayout, to twelve fields: three
 * ImageView, three ConstraintLayout rows, five TextView and the root itself again as llRoot.
 * inflate builds the tree and hands it to bind. bind looks up eleven child ids in a fixed order
 * and aborts with a NullPointerException naming the first absent one. llRoot is not searched for:
 * bind takes it from rootView by cast, so it is the same object getRoot() returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityPersonalDataBinding implements ViewBinding {
  /**
   * Same object as llRoot. Both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final ImageView imgUserHint;

  @NonNull
  public final ConstraintLayout llImgUser;

  /**
   * Not found by id but taken from the root by cast, so it refers to the same view as getRoot().
   * Changes made through either reference affect that one view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ConstraintLayout rlName;

  @NonNull
  public final ConstraintLayout rlPhone;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvZhuxiao;

  private ActivityPersonalDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView imgUser, @NonNull ImageView imgUserHint,
      @NonNull ConstraintLayout llImgUser, @NonNull LinearLayout llRoot,
      @NonNull ConstraintLayout rlName, @NonNull ConstraintLayout rlPhone, @NonNull TextView tvExit,
      @NonNull TextView tvModifyPwd, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvZhuxiao) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.imgUser = imgUser;
    this.imgUserHint = imgUserHint;
    this.llImgUser = llImgUser;
    this.llRoot = llRoot;
    this.rlName = rlName;
    this.rlPhone = rlPhone;
    this.tvExit = tvExit;
    this.tvModifyPwd = tvModifyPwd;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvZhuxiao = tvZhuxiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root and not the parent. When
    // attachToParent is true, the view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // For example, if icon1, img_user and img_user_hint are found but ll_img_user is not, id stays
    // at R.id.ll_img_user and the exception names it. Neither the root cast nor any rl_ lookup
    // runs in that case.
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.img_user_hint;
      ImageView imgUserHint = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHint == null) {
        break missingId;
      }

      id = R.id.ll_img_user;
      ConstraintLayout llImgUser = ViewBindings.findChildViewById(rootView, id);
      if (llImgUser == null) {
        break missingId;
      }

      // Takes the root by cast instead of searching, and id is not reassigned. A root that is not
      // a LinearLayout throws ClassCastException here, before rl_name is looked up.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rl_name;
      ConstraintLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      ConstraintLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_modify_pwd;
      TextView tvModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPwd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_zhuxiao;
      TextView tvZhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuxiao == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already held as llRoot.
      return new ActivityPersonalDataBinding((LinearLayout) rootView, icon1, imgUser, imgUserHint,
          llImgUser, llRoot, rlName, rlPhone, tvExit, tvModifyPwd, tvName, tvPhone, tvZhuxiao);
    }
    // Reached only through a break. The leftover id is turned into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
