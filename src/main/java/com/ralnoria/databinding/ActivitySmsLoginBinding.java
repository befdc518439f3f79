/*
 * Binds the views of the activity_sms_login layout, whose root is a RelativeLayout, to typed final
 * fields. The inflate overloads build the tree and pass it to bind, and bind can also be called
 * directly on an already inflated tree. bind looks up each required id under the root in a fixed
 * order, collecting text fields, image views, linear layouts, a nested ConstraintLayout and its
 * Guidelines. It then passes them all to the private constructor. The first id not found aborts
 * construction with a NullPointerException that names it, so no partially filled binding is ever
 * returned.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

/**
 * Implements ViewBinding. Instances come only from bind, directly or through inflate, and their
 * fields never change afterwards.
 */
public final class ActivitySmsLoginBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so a layout whose top element has another class
   * fails with a ClassCastException inside bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every field below is filled by bind from its matching id and is final and non-null, because
   * bind throws before construction when any lookup is null.
   */
  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etVerificationCode;

  /**
   * Guidelines are looked up and required like any other view; removing one from the layout makes
   * bind throw even if no caller uses the field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView hint;

  /**
   * A ConstraintLayout nested inside the RelativeLayout root. It is found by id like the leaf
   * views, so its children here are also reachable through their own fields.
   */
  @NonNull
  public final ConstraintLayout hintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final LinearLayout llCnAgreement;

  @NonNull
  public final LinearLayout llUsAgreement;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginLanguage;

  @NonNull
  public final TextView tvLoginLanguage2;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final TextView tvVerificationCode;

  @NonNull
  public final TextView tvWxLogin;

  @NonNull
  public final TextView tvXy;

  @NonNull
  public final TextView tvXyLabel;

  @NonNull
  public final TextView tvXyLabelZh;

  @NonNull
  public final TextView tvXyZh;

  @NonNull
  public final TextView tvYs;

  @NonNull
  public final TextView tvYsZh;

  /**
   * Assigns references only. Most parameters are TextViews, so an out-of-order argument in the
   * call at the end of bind compiles silently and binds the wrong view to a field; keep both lists
   * in the same order.
   */
  private ActivitySmsLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull EditText etUsername, @NonNull EditText etVerificationCode,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull TextView hint, @NonNull ConstraintLayout hintLayout, @NonNull ImageView imageView,
      @NonNull ImageView ivDelete, @NonNull View line, @NonNull LinearLayout llAreaCode,
      @NonNull LinearLayout llCnAgreement, @NonNull LinearLayout llUsAgreement,
      @NonNull TextView textView, @NonNull TextView title, @NonNull TextView tvAreaCode,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginLanguage,
      @NonNull TextView tvLoginLanguage2, @NonNull TextView tvPwdLogin,
      @NonNull TextView tvVerificationCode, @NonNull TextView tvWxLogin, @NonNull TextView tvXy,
      @NonNull TextView tvXyLabel, @NonNull TextView tvXyLabelZh, @NonNull TextView tvXyZh,
      @NonNull TextView tvYs, @NonNull TextView tvYsZh) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.etUsername = etUsername;
    this.etVerificationCode = etVerificationCode;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.hint = hint;
    this.hintLayout = hintLayout;
    this.imageView = imageView;
    this.ivDelete = ivDelete;
    this.line = line;
    this.llAreaCode = llAreaCode;
    this.llCnAgreement = llCnAgreement;
    this.llUsAgreement = llUsAgreement;
    this.textView = textView;
    this.title = title;
    this.tvAreaCode = tvAreaCode;
    this.tvLogin = tvLogin;
    this.tvLoginLanguage = tvLoginLanguage;
    this.tvLoginLanguage2 = tvLoginLanguage2;
    this.tvPwdLogin = tvPwdLogin;
    this.tvVerificationCode = tvVerificationCode;
    this.tvWxLogin = tvWxLogin;
    this.tvXy = tvXy;
    this.tvXyLabel = tvXyLabel;
    this.tvXyLabelZh = tvXyLabelZh;
    this.tvXyZh = tvXyZh;
    this.tvYs = tvYs;
    this.tvYsZh = tvYsZh;
  }

  /**
   * Returns the RelativeLayout passed to bind, the top of the tree the fields point into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the parent is never used on this
   * path.
   */
  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true; otherwise addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The parent is used only to derive
    // layout params, so inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sms_login, parent, false);
    // Adding the view manually keeps root pointing at the inflated layout, which is what bind must
    // receive.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; passing a child or an ancestor leads either to a
   * missing-view exception or to a cast failure at the end.
   */
  @NonNull
  public static ActivitySmsLoginBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so the block's exit below can report exactly which
      // lookup failed.
      id = R.id.btn1;
      // The generic result is cast to the declared type here. A view with this id but another
      // class throws ClassCastException on this line rather than the missing-view exception.
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      // Guideline lookups follow the same rule: a null result breaks out like any other missing
      // view.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The id hint_layout maps to the field hintLayout by dropping underscores and capitalising
      // the following letter.
      id = R.id.hint_layout;
      ConstraintLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_area_code;
      LinearLayout llAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (llAreaCode == null) {
        break missingId;
      }

      // Mixed-case ids map the same way: ll_cnAgreement becomes llCnAgreement, and tv_pwdLogin and
      // tv_wxLogin below become tvPwdLogin and tvWxLogin.
      id = R.id.ll_cnAgreement;
      LinearLayout llCnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llCnAgreement == null) {
        break missingId;
      }

      id = R.id.ll_usAgreement;
      LinearLayout llUsAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUsAgreement == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_language;
      TextView tvLoginLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLanguage == null) {
        break missingId;
      }

      id = R.id.tv_login_language2;
      TextView tvLoginLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLanguage2 == null) {
        break missingId;
      }

      id = R.id.tv_pwdLogin;
      TextView tvPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_wxLogin;
      TextView tvWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWxLogin == null) {
        break missingId;
      }

      id = R.id.tv_xy;
      TextView tvXy = ViewBindings.findChildViewById(rootView, id);
      if (tvXy == null) {
        break missingId;
      }

      id = R.id.tv_xy_label;
      TextView tvXyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvXyLabel == null) {
        break missingId;
      }

      id = R.id.tv_xy_label_zh;
      TextView tvXyLabelZh = ViewBindings.findChildViewById(rootView, id);
      if (tvXyLabelZh == null) {
        break missingId;
      }

      id = R.id.tv_xy_zh;
      TextView tvXyZh = ViewBindings.findChildViewById(rootView, id);
      if (tvXyZh == null) {
        break missingId;
      }

      id = R.id.tv_ys;
      TextView tvYs = ViewBindings.findChildViewById(rootView, id);
      if (tvYs == null) {
        break missingId;
      }

      id = R.id.tv_ys_zh;
      TextView tvYsZh = ViewBindings.findChildViewById(rootView, id);
      if (tvYsZh == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The RelativeLayout cast is the last
      // assumption checked about rootView.
      return new ActivitySmsLoginBinding((RelativeLayout) rootView, btn1, btn2, etUsername,
          etVerificationCode, guideline, guideline2, guideline3, hint, hintLayout, imageView,
          ivDelete, line, llAreaCode, llCnAgreement, llUsAgreement, textView, title, tvAreaCode,
          tvLogin, tvLoginLanguage, tvLoginLanguage2, tvPwdLogin, tvVerificationCode, tvWxLogin,
          tvXy, tvXyLabel, tvXyLabelZh, tvXyZh, tvYs, tvYsZh);
    }
    // Worked case: if et_verification_code is absent, btn1, btn2 and et_username are found, then
    // id is set to R.id.et_verification_code, the lookup returns null and control jumps here.
    // getResourceName then gives a name of the form package:id/et_verification_code.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message; views later in the order are not checked
    // once one lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
