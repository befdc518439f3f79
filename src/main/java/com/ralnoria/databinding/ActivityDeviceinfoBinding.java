/*
 * Binds the views of the activity_deviceinfo layout, whose root is a SwipeRefreshLayout, into one
 * object of typed public fields. The inflate methods build the view tree from the layout resource
 * and hand its root to bind. bind looks up each required child by resource ID in a fixed order and
 * stops at the first one that is absent. The private constructor runs only when every lookup has
 * succeeded, so a returned binding never holds a null field. The ll_top child is wrapped in a
 * nested TitleBarBinding rather than kept as a plain view, and getRoot returns the same object
 * that the public root field holds.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.ralnoria.widget.AnimateRightView;
import com.ralnoria.widget.AnimateTopView;
import com.ralnoria.widget.ClickSlideView;
import com.ralnoria.widget.CustomHomeProgress;
import com.ralnoria.widget.DeviceInfoView;
import com.youth.banner.Banner;

public final class ActivityDeviceinfoBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind, cast to SwipeRefreshLayout; getRoot returns it, and it is the
   * same object as the public root field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AnimateRightView anim1;

  @NonNull
  public final AnimateTopView anim2;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View btnManage;

  @NonNull
  public final View btnMode;

  @NonNull
  public final View btnReport;

  @NonNull
  public final View btnTime;

  @NonNull
  public final View btnWlan;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final Group group;

  @NonNull
  public final Group groupClose;

  @NonNull
  public final View hintPic;

  @NonNull
  public final TextView hintTv1;

  @NonNull
  public final TextView hintTv2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView imgCloseHint;

  @NonNull
  public final DeviceInfoView info1;

  @NonNull
  public final DeviceInfoView info2;

  @NonNull
  public final DeviceInfoView info3;

  @NonNull
  public final DeviceInfoView info4;

  @NonNull
  public final DeviceInfoView info5;

  @NonNull
  public final View ivStatus;

  @NonNull
  public final View l1;

  @NonNull
  public final View l2;

  @NonNull
  public final View l3;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final View llPic;

  @NonNull
  public final View llRate;

  /**
   * Nested binding produced by TitleBarBinding.bind from the view found under R.id.ll_top, so that
   * part of the screen is reached through this binding rather than through a raw View.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final CustomHomeProgress rateProgress;

  /**
   * Public alias of rootView: bind fills it by casting rootView itself instead of searching by ID,
   * so no missing-view check guards it.
   */
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ClickSlideView slide;

  @NonNull
  public final TextView t1;

  /**
   * Bound from R.id.t1_1; the underscore and digit of that ID collapse into the field name t11.
   */
  @NonNull
  public final TextView t11;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way to create a binding, and bind passes every argument only
   * after its null check. The parameter order must match the argument list at the end of bind,
   * since many parameters share a type and a swap would still compile.
   */
  private ActivityDeviceinfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AnimateRightView anim1, @NonNull AnimateTopView anim2, @NonNull Banner banner,
      @NonNull View btnManage, @NonNull View btnMode, @NonNull View btnReport,
      @NonNull View btnTime, @NonNull View btnWlan, @NonNull ImageView gif, @NonNull Group group,
      @NonNull Group groupClose, @NonNull View hintPic, @NonNull TextView hintTv1,
      @NonNull TextView hintTv2, @NonNull ImageView icon, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView imgClose, @NonNull TextView imgCloseHint,
      @NonNull DeviceInfoView info1, @NonNull DeviceInfoView info2, @NonNull DeviceInfoView info3,
      @NonNull DeviceInfoView info4, @NonNull DeviceInfoView info5, @NonNull View ivStatus,
      @NonNull View l1, @NonNull View l2, @NonNull View l3, @NonNull ConstraintLayout llBottom,
      @NonNull View llPic, @NonNull View llRate, @NonNull TitleBarBinding llTop,
      @NonNull FrameLayout progressBar, @NonNull CustomHomeProgress rateProgress,
      @NonNull SwipeRefreshLayout root, @NonNull RecyclerView rv, @NonNull ClickSlideView slide,
      @NonNull TextView t1, @NonNull TextView t11, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull TextView t4, @NonNull TextView titleName, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvDes, @NonNull TextView tvSpace,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.anim1 = anim1;
    this.anim2 = anim2;
    this.banner = banner;
    this.btnManage = btnManage;
    this.btnMode = btnMode;
    this.btnReport = btnReport;
    this.btnTime = btnTime;
    this.btnWlan = btnWlan;
    this.gif = gif;
    this.group = group;
    this.groupClose = groupClose;
    this.hintPic = hintPic;
    this.hintTv1 = hintTv1;
    this.hintTv2 = hintTv2;
    this.icon = icon;
    this.img1 = img1;
    this.img2 = img2;
    this.imgClose = imgClose;
    this.imgCloseHint = imgCloseHint;
    this.info1 = info1;
    this.info2 = info2;
    this.info3 = info3;
    this.info4 = info4;
    this.info5 = info5;
    this.ivStatus = ivStatus;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.llBottom = llBottom;
    this.llPic = llPic;
    this.llRate = llRate;
    this.llTop = llTop;
    this.progressBar = progressBar;
    this.rateProgress = rateProgress;
    this.root = root;
    this.rv = rv;
    this.slide = slide;
    this.t1 = t1;
    this.t11 = t11;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.titleName = titleName;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvDes = tvDes;
    this.tvSpace = tvSpace;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the root typed as SwipeRefreshLayout, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from XML are not resolved against any
   * container and the result stays detached.
   */
  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly. When attachToParent is false, parent only serves the inflater for
   * building the root's layout parameters.
   */
  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root rather than
    // parent. Attaching is done on the next line, so bind always receives the SwipeRefreshLayout
    // root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.activity_deviceinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree as well as on the result of inflate. rootView must be a
   * SwipeRefreshLayout, because both the root field and the constructor argument are casts of it.
   */
  @NonNull
  public static ActivityDeviceinfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each search, so after a break it
    // still names the view that was not found.
    int id;
    // Labeled block that gives every failed lookup one exit: each break jumps past the return to
    // the error code below. Lookups run in the listed order, so if both btn_mode and gif are
    // absent, the error names btn_mode because the block is left at the first null.
    missingId: {
      id = R.id.anim1;
      // findChildViewById returns null when nothing under rootView has this ID. Its generic result
      // is cast to the variable's type at the call, so a view of the wrong class under this ID
      // fails with ClassCastException rather than null.
      AnimateRightView anim1 = ViewBindings.findChildViewById(rootView, id);
      if (anim1 == null) {
        break missingId;
      }

      id = R.id.anim2;
      AnimateTopView anim2 = ViewBindings.findChildViewById(rootView, id);
      if (anim2 == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      View btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_mode;
      View btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btn_report;
      View btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_time;
      View btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btn_wlan;
      View btnWlan = ViewBindings.findChildViewById(rootView, id);
      if (btnWlan == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_close;
      Group groupClose = ViewBindings.findChildViewById(rootView, id);
      if (groupClose == null) {
        break missingId;
      }

      id = R.id.hint_pic;
      View hintPic = ViewBindings.findChildViewById(rootView, id);
      if (hintPic == null) {
        break missingId;
      }

      id = R.id.hint_tv1;
      TextView hintTv1 = ViewBindings.findChildViewById(rootView, id);
      if (hintTv1 == null) {
        break missingId;
      }

      id = R.id.hint_tv2;
      TextView hintTv2 = ViewBindings.findChildViewById(rootView, id);
      if (hintTv2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_close_hint;
      TextView imgCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseHint == null) {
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

      id = R.id.info4;
      DeviceInfoView info4 = ViewBindings.findChildViewById(rootView, id);
      if (info4 == null) {
        break missingId;
      }

      id = R.id.info5;
      DeviceInfoView info5 = ViewBindings.findChildViewById(rootView, id);
      if (info5 == null) {
        break missingId;
      }

      id = R.id.iv_status;
      View ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.l1;
      View l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      View l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      View l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      View llPic = ViewBindings.findChildViewById(rootView, id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.ll_rate;
      View llRate = ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Built only after the null check above has passed; the found view becomes the root given to
      // TitleBarBinding.bind, and the nested binding, not the raw view, goes to the constructor.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rate_progress;
      CustomHomeProgress rateProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateProgress == null) {
        break missingId;
      }

      // No lookup here: the root field is rootView itself, so there is no null check. A rootView
      // that is not a SwipeRefreshLayout throws ClassCastException at this cast, which is reached
      // only after every earlier lookup has found its view.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.slide;
      ClickSlideView slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t1_1;
      TextView t11 = ViewBindings.findChildViewById(rootView, id);
      if (t11 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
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

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is cast again for the
      // private field, so root and getRoot() refer to one object.
      return new ActivityDeviceinfoBinding((SwipeRefreshLayout) rootView, anim1, anim2, banner,
          btnManage, btnMode, btnReport, btnTime, btnWlan, gif, group, groupClose, hintPic,
          hintTv1, hintTv2, icon, img1, img2, imgClose, imgCloseHint, info1, info2, info3, info4,
          info5, ivStatus, l1, l2, l3, llBottom, llPic, llRate, binding_llTop, progressBar,
          rateProgress, root, rv, slide, t1, t11, t2, t3, t4, titleName, tv2, tv3, tvDes, tvSpace,
          tvStatus);
    }
    // Runs only after a break. id still holds the failing lookup's ID, and getResourceName turns
    // it into the full resource name in package:type/entry form, such as the entry btn_mode when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent required view is reported with this same exception type, and only the message
    // tells which one failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
