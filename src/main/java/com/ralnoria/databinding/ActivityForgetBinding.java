/*
 * Holds typed references to the eleven child views of R.layout.activity_forget: four EditTexts,
 * three ImageViews, a LinearLayout and three TextViews. Both inflate methods create the tree and
 * delegate to bind. bind verifies each id in declaration order and builds the binding through the
 * private constructor. A binding exists only if all eleven views were found; otherwise bind
 * throws, naming the first missing id.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityForgetBinding implements ViewBinding {
  /**
   * This is the layout's top view. After all lookups succeed, bind casts its argument to
   * LinearLayout, so a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivConfirmPwd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPwd;

  /**
   * Found by id among the root's descendants, so it is a nested view separate from rootView even
   * though both have the same type.
   */
  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvVerificationCode;

  private ActivityForgetBinding(@NonNull LinearLayout rootView, @NonNull EditText etConfirmPwd,
      @NonNull EditText etPwd, @NonNull EditText etUsername, @NonNull EditText etVerificationCode,
      @NonNull ImageView ivConfirmPwd, @NonNull ImageView ivDelete, @NonNull ImageView ivPwd,
      @NonNull LinearLayout llAreaCode, @NonNull TextView tvAreaCode, @NonNull TextView tvFinish,
      @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.etUsername = etUsername;
    this.etVerificationCode = etVerificationCode;
    this.ivConfirmPwd = ivConfirmPwd;
    this.ivDelete = ivDelete;
    this.ivPwd = ivPwd;
    this.llAreaCode = llAreaCode;
    this.tvAreaCode = tvAreaCode;
    this.tvFinish = tvFinish;
    this.tvVerificationCode = tvVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout params. Attaching happens
    // below on request, so bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Checked first, so if this view is absent the error names et_confirm_pwd, whichever other
      // views are also missing.
      id = R.id.et_confirm_pwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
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

      id = R.id.iv_confirm_pwd;
      ImageView ivConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_pwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.ll_area_code;
      LinearLayout llAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (llAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityForgetBinding((LinearLayout) rootView, etConfirmPwd, etPwd, etUsername,
          etVerificationCode, ivConfirmPwd, ivDelete, ivPwd, llAreaCode, tvAreaCode, tvFinish,
          tvVerificationCode);
    }
    // Produces a name such as "com.ralnoria:id/tv_finish" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate method receive this exception unchanged, since neither catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
