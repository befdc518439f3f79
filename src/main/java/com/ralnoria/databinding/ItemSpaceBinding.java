/*
 * Gives typed access to the views of the item_space layout. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds three image views and two text views by ID and
 * returns a binding that holds them, or throws naming the first ID it could not find. The
 * references are set once in the constructor and never change.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemSpaceBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's root element must be one, or
   * bind fails with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivPic1;

  public final ImageView ivPic2;

  public final ImageView ivPic3;

  public final TextView tvName;

  public final TextView tvNum;

  private ItemSpaceBinding(ConstraintLayout rootView, ImageView ivPic1, ImageView ivPic2,
      ImageView ivPic3, TextView tvName, TextView tvNum) {
    this.rootView = rootView;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSpaceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSpaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is called with false so that parent only supplies layout params and the call
    // returns the new root, not the parent. Attaching is then done by hand, so passing true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSpaceBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the view that
    // failed. For example, a missing tv_name skips the tv_num lookup and reports tv_name.
    missingId: {
      id = R.id.iv_pic1;
      ImageView ivPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.iv_pic2;
      ImageView ivPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.iv_pic3;
      ImageView ivPic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic3 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemSpaceBinding((ConstraintLayout) rootView, ivPic1, ivPic2, ivPic3, tvName,
          tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
