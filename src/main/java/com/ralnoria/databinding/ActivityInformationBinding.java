/*
 * Exposes the views of R.layout.activity_information as typed fields, including a nested
 * TitleBarBinding for the ll_top subtree. bind looks up six ids in order and wraps the ll_top view
 * in its own binding. It constructs the result only if every lookup returned a view, and otherwise
 * reports the first missing id in a NullPointerException. The inflate methods only create the tree
 * and call bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imgNo;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A binding rather than a View: the ll_top view is handed to TitleBarBinding.bind, so its
   * children are reached through that object's fields.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvNo;

  private ActivityInformationBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView imgNo, @NonNull ConstraintLayout layout, @NonNull TitleBarBinding llTop,
      @NonNull LinearLayout root, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.group = group;
    this.imgNo = imgNo;
    this.layout = layout;
    this.llTop = llTop;
    this.root = root;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.img_no;
      ImageView imgNo = ViewBindings.findChildViewById(rootView, id);
      if (imgNo == null) {
        break missingId;
      }

      // This id constant comes from the Material library's R class, not the app's. The lookup
      // succeeds only if a view in this layout carries that library-defined id.
      id = com.google.android.material.R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so TitleBarBinding.bind never receives null.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      // Another library's R class supplies this id. As with the lookup above, the view must use
      // that exact id for binding to succeed.
      id = com.umeng.R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      return new ActivityInformationBinding((ConstraintLayout) rootView, group, imgNo, layout,
          binding_llTop, root, tvNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
