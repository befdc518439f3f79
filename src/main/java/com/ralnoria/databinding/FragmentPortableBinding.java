/*
 * Ties the views of the fragment_portable layout to typed fields so callers can reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * of the 35 child views by id in a fixed order and only builds an instance when every one is
 * present. Otherwise it throws, naming the first missing id. After that the instance keeps the
 * root and the found views in final fields, so it never looks anything up again.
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

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor. So an instance that exists always holds all 35 views plus the root.
 */
public final class FragmentPortableBinding implements ViewBinding {
  /**
   * The inflated layout's top view itself, typed as ConstraintLayout because bind casts the root
   * to that type. It is kept private and exposed only through getRoot.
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
   * Typed as plain View rather than a widget subclass, so any view class under this id binds
   * without a ClassCastException. Callers need their own cast to use widget-specific methods.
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
  public final ConstraintLayout llTopView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView titleLl;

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

  /**
   * Only stores references and does no null checks of its own. It relies on bind having rejected
   * every null before calling it.
   */
  private FragmentPortableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull ConstraintLayout btn, @NonNull TextView btn2, @NonNull View icon1,
      @NonNull View icon2, @NonNull ImageView img1, @NonNull ImageView imgIcon1,
      @NonNull ImageView imgIcon2, @NonNull ImageView imgIcon3, @NonNull ImageView imgIcon4,
      @NonNull ImageView imgIcon5, @NonNull ImageView imgIcon6, @NonNull ImageView imgIcon7,
      @NonNull ConstraintLayout ll1, @NonNull ConstraintLayout ll2, @NonNull ConstraintLayout ll3,
      @NonNull ConstraintLayout ll4, @NonNull ConstraintLayout ll5, @NonNull ConstraintLayout ll6,
      @NonNull ConstraintLayout ll7, @NonNull ConstraintLayout llTopView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView t1, @NonNull TextView t2,
      @NonNull TextView titleLl, @NonNull TextView tvIcon1, @NonNull TextView tvIcon2,
      @NonNull TextView tvIconDes1, @NonNull TextView tvIconDes2, @NonNull TextView tvIconDes3,
      @NonNull TextView tvIconDes4, @NonNull TextView tvIconDes5, @NonNull TextView tvIconDes6,
      @NonNull TextView tvIconDes7) {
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
    this.llTopView = llTopView;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.t1 = t1;
    this.t2 = t2;
    this.titleLl = titleLl;
    this.tvIcon1 = tvIcon1;
    this.tvIcon2 = tvIcon2;
    this.tvIconDes1 = tvIconDes1;
    this.tvIconDes2 = tvIconDes2;
    this.tvIconDes3 = tvIconDes3;
    this.tvIconDes4 = tvIconDes4;
    this.tvIconDes5 = tvIconDes5;
    this.tvIconDes6 = tvIconDes6;
    this.tvIconDes7 = tvIconDes7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind; on the inflate paths that is the view the
    // inflater created.
    return rootView;
  }

  @NonNull
  public static FragmentPortableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the call returns the layout's
    // own root rather than parent. The parent is still used to turn the root's layout_ attributes
    // into layout params.
    View root = inflater.inflate(R.layout.fragment_portable, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. parent must be non-null when attachToParent is
      // true, or this line throws NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPortableBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so after any break, id holds exactly the id that
    // failed. The lookup order therefore decides which id is reported when several are missing.
    // For example, with both img_icon3 and rv absent the message names img_icon3, because it is
    // checked first.
    missingId: {
      id = R.id.bg_img;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the variable's type on assignment, so a view of the wrong class under this id throws
      // ClassCastException instead of breaking out to the missing-view message.
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn;
      ConstraintLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_2;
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

      id = R.id.img_icon1;
      ImageView imgIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon1 == null) {
        break missingId;
      }

      id = R.id.img_icon2;
      ImageView imgIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon2 == null) {
        break missingId;
      }

      id = R.id.img_icon3;
      ImageView imgIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon3 == null) {
        break missingId;
      }

      id = R.id.img_icon4;
      ImageView imgIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon4 == null) {
        break missingId;
      }

      id = R.id.img_icon5;
      ImageView imgIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon5 == null) {
        break missingId;
      }

      id = R.id.img_icon6;
      ImageView imgIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon6 == null) {
        break missingId;
      }

      id = R.id.img_icon7;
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

      id = R.id.ll_top_view;
      ConstraintLayout llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.rv;
      // Views nested at any depth are found from the same root, so this flat list of lookups says
      // nothing about how the layout nests them.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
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

      id = R.id.title_ll;
      TextView titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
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

      // Reached only when all 35 lookups succeeded. The root is cast to ConstraintLayout here, so
      // a root of any other type throws ClassCastException even though every child was found.
      return new FragmentPortableBinding((ConstraintLayout) rootView, bgImg, btn, btn2, icon1,
          icon2, img1, imgIcon1, imgIcon2, imgIcon3, imgIcon4, imgIcon5, imgIcon6, imgIcon7, ll1,
          ll2, ll3, ll4, ll5, ll6, ll7, llTopView, rv, smartRefresh, t1, t2, titleLl, tvIcon1,
          tvIcon2, tvIconDes1, tvIconDes2, tvIconDes3, tvIconDes4, tvIconDes5, tvIconDes6,
          tvIconDes7);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing id; any lookups after it never run, so other
    // missing views stay unreported until this one is fixed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
