/*
 * Gives typed access to every id-bearing view in the R.layout.activity_clock_in layout. The
 * inflate overloads build the view tree, and bind finds each required child and passes it to the
 * private constructor, which stores it in a final field. bind either returns an instance with
 * every field filled or throws an exception that names the first id it could not find, so callers
 * never see a partly bound object. The ll_top child is not stored as a view; it is wrapped in a
 * nested TitleBarBinding, and callers reach its sub-views through that binding.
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

public final class ActivityClockInBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ConstraintLayout btn;

  @NonNull
  public final TextView btn2;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast check. The
   * same holds for icon2 and llBg.
   */
  @NonNull
  public final View icon1;

  @NonNull
  public final View icon2;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgIcon1;

  @NonNull
  public final ImageView imgIcon2;

  @NonNull
  public final ImageView imgIcon3;

  @NonNull
  public final ImageView imgIcon4;

  @NonNull
  public final ImageView imgIcon5;

  @NonNull
  public final ImageView imgIcon6;

  @NonNull
  public final ImageView imgIcon7;

  @NonNull
  public final ConstraintLayout ll1;

  @NonNull
  public final ConstraintLayout ll2;

  @NonNull
  public final ConstraintLayout ll3;

  @NonNull
  public final ConstraintLayout ll4;

  @NonNull
  public final ConstraintLayout ll5;

  @NonNull
  public final ConstraintLayout ll6;

  @NonNull
  public final ConstraintLayout ll7;

  @NonNull
  public final View llBg;

  /**
   * Holds a nested binding built by TitleBarBinding.bind from the ll_top child, not the child view
   * itself.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final ConstraintLayout llTop1;

  @NonNull
  public final ConstraintLayout llTop2;

  @NonNull
  public final ConstraintLayout llTopView;

  /**
   * Nothing in this class sets an adapter or layout manager on rv or rv1; the caller must
   * configure both lists.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView tvIcon1;

  @NonNull
  public final TextView tvIcon2;

  @NonNull
  public final TextView tvIconDes1;

  @NonNull
  public final TextView tvIconDes2;

  @NonNull
  public final TextView tvIconDes3;

  @NonNull
  public final TextView tvIconDes4;

  @NonNull
  public final TextView tvIconDes5;

  @NonNull
  public final TextView tvIconDes6;

  @NonNull
  public final TextView tvIconDes7;

  @NonNull
  public final TextView tvNum;

  /**
   * Private, so bind is the only way to create an instance. Several parameters share a type (ll1
   * through ll7, tvIconDes1 through tvIconDes7), so swapping two arguments at the call in bind
   * would still compile but would attach the wrong views to fields.
   */
  private ActivityClockInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull ConstraintLayout btn, @NonNull TextView btn2, @NonNull View icon1,
      @NonNull View icon2, @NonNull ImageView img1, @NonNull ImageView imgIcon1,
      @NonNull ImageView imgIcon2, @NonNull ImageView imgIcon3, @NonNull ImageView imgIcon4,
      @NonNull ImageView imgIcon5, @NonNull ImageView imgIcon6, @NonNull ImageView imgIcon7,
      @NonNull ConstraintLayout ll1, @NonNull ConstraintLayout ll2, @NonNull ConstraintLayout ll3,
      @NonNull ConstraintLayout ll4, @NonNull ConstraintLayout ll5, @NonNull ConstraintLayout ll6,
      @NonNull ConstraintLayout ll7, @NonNull View llBg, @NonNull TitleBarBinding llTop,
      @NonNull ConstraintLayout llTop1, @NonNull ConstraintLayout llTop2,
      @NonNull ConstraintLayout llTopView, @NonNull RecyclerView rv, @NonNull RecyclerView rv1,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView t1, @NonNull TextView t2,
      @NonNull TextView title, @NonNull TextView title1, @NonNull TextView tvIcon1,
      @NonNull TextView tvIcon2, @NonNull TextView tvIconDes1, @NonNull TextView tvIconDes2,
      @NonNull TextView tvIconDes3, @NonNull TextView tvIconDes4, @NonNull TextView tvIconDes5,
      @NonNull TextView tvIconDes6, @NonNull TextView tvIconDes7, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btn = btn;
    this.btn2 = btn2;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.img1 = img1;
    this.imgIcon1 = imgIcon1;
    this.imgIcon2 = imgIcon2;
    this.imgIcon3 = imgIcon3;
    this.imgIcon4 = imgIcon4;
    this.imgIcon5 = imgIcon5;
    this.imgIcon6 = imgIcon6;
    this.imgIcon7 = imgIcon7;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.llBg = llBg;
    this.llTop = llTop;
    this.llTop1 = llTop1;
    this.llTop2 = llTop2;
    this.llTopView = llTopView;
    this.rv = rv;
    this.rv1 = rv1;
    this.smartRefresh = smartRefresh;
    this.t1 = t1;
    this.t2 = t2;
    this.title = title;
    this.title1 = title1;
    this.tvIcon1 = tvIcon1;
    this.tvIcon2 = tvIcon2;
    this.tvIconDes1 = tvIconDes1;
    this.tvIconDes2 = tvIconDes2;
    this.tvIconDes3 = tvIconDes3;
    this.tvIconDes4 = tvIconDes4;
    this.tvIconDes5 = tvIconDes5;
    this.tvIconDes6 = tvIconDes6;
    this.tvIconDes7 = tvIconDes7;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root that bind received, ready to pass to setContentView or to add to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root
    // element. The caller that later hosts the root, such as setContentView, supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching LayoutParams, but attachment is
    // always false here. With attachment true, inflate would return the parent rather than the new
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_clock_in, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    // Adding the view manually keeps the returned root pointing at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws even though the view is already in
    // the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout and must contain every id below. A missing
   * id ends in NullPointerException, and a root of another class fails the cast in the final
   * return with ClassCastException.
   */
  @NonNull
  public static ActivityClockInBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its id.
    int id;
    // Each break leaves the labeled block early and skips the return. Control falls to the error
    // path with id still holding the id that was just searched for.
    missingId: {
      id = R.id.bg_img;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // generic, so a view of an incompatible class under this id fails with ClassCastException on
      // assignment instead of returning null.
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn;
      ConstraintLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.icon1;
      View icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      View icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.imgIcon1;
      ImageView imgIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon1 == null) {
        break missingId;
      }

      id = R.id.imgIcon2;
      ImageView imgIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon2 == null) {
        break missingId;
      }

      id = R.id.imgIcon3;
      ImageView imgIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon3 == null) {
        break missingId;
      }

      id = R.id.imgIcon4;
      ImageView imgIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon4 == null) {
        break missingId;
      }

      id = R.id.imgIcon5;
      ImageView imgIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon5 == null) {
        break missingId;
      }

      id = R.id.imgIcon6;
      ImageView imgIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon6 == null) {
        break missingId;
      }

      id = R.id.imgIcon7;
      ImageView imgIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon7 == null) {
        break missingId;
      }

      id = R.id.ll1;
      ConstraintLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      ConstraintLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      ConstraintLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      ConstraintLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      ConstraintLayout ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll6;
      ConstraintLayout ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll7;
      ConstraintLayout ll7 = ViewBindings.findChildViewById(rootView, id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.llBg;
      View llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // Fetched as a plain View because it only feeds TitleBarBinding.bind below.
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method before later ids are checked, so a missing ll_top1 would not be the one reported.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      id = R.id.ll_top1;
      ConstraintLayout llTop1 = ViewBindings.findChildViewById(rootView, id);
      if (llTop1 == null) {
        break missingId;
      }

      id = R.id.ll_top2;
      ConstraintLayout llTop2 = ViewBindings.findChildViewById(rootView, id);
      if (llTop2 == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      ConstraintLayout llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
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

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tv_icon1;
      TextView tvIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon1 == null) {
        break missingId;
      }

      id = R.id.tv_icon2;
      TextView tvIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des1;
      TextView tvIconDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes1 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des2;
      TextView tvIconDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes2 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des3;
      TextView tvIconDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes3 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des4;
      TextView tvIconDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes4 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des5;
      TextView tvIconDes5 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes5 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des6;
      TextView tvIconDes6 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes6 == null) {
        break missingId;
      }

      id = R.id.tv_icon_des7;
      TextView tvIconDes7 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDes7 == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup succeeds. The argument order
      // must match the constructor's parameter order exactly.
      return new ActivityClockInBinding((ConstraintLayout) rootView, bgImg, btn, btn2, icon1,
          icon2, img1, imgIcon1, imgIcon2, imgIcon3, imgIcon4, imgIcon5, imgIcon6, imgIcon7, ll1,
          ll2, ll3, ll4, ll5, ll6, ll7, llBg, binding_llTop, llTop1, llTop2, llTopView, rv, rv1,
          smartRefresh, t1, t2, title, title1, tvIcon1, tvIcon2, tvIconDes1, tvIconDes2, tvIconDes3,
          tvIconDes4, tvIconDes5, tvIconDes6, tvIconDes7, tvNum);
    }
    // getResourceName turns the integer id into its full resource name, package:id/entry. Example:
    // if bg_img and btn are found but btn2 is absent, id still equals R.id.btn2 here, so the
    // message ends in the app package followed by :id/btn2.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id; other missing ids show up one at a time on
    // later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
