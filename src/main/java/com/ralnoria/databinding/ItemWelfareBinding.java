/*
 * Gives typed access to the ten views of the item_welfare layout. These are two Groups, two
 * images, two plain views, a nested ConstraintLayout and three text views. inflate builds the tree
 * and passes the root to bind. bind fills every field or throws naming the first absent ID. The
 * binding holds nothing beyond these fixed references and the root.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemWelfareBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so it is found by ID like the other
   * children.
   */
  public final Group group1;

  public final Group group2;

  public final ImageView img1;

  public final ImageView img2;

  public final View line;

  public final View line1;

  /**
   * ll is a nested ConstraintLayout, separate from the root returned by getRoot. Both are typed
   * ConstraintLayout, so the two are easy to confuse.
   */
  public final ConstraintLayout ll;

  public final TextView tvNum;

  public final TextView tvTitle1;

  public final TextView tvTitle2;

  private ItemWelfareBinding(ConstraintLayout rootView, Group group1, Group group2, ImageView img1,
      ImageView img2, View line, View line1, ConstraintLayout ll, TextView tvNum, TextView tvTitle1,
      TextView tvTitle2) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.img1 = img1;
    this.img2 = img2;
    this.line = line;
    this.line1 = line1;
    this.ll = ll;
    this.tvNum = tvNum;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemWelfareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemWelfareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With the flag false, inflate returns the new root instead of the parent, so bind always
    // receives the item's own view. A true attachToParent then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWelfareBinding bind(View rootView) {
    int id;
    // The ten lookups run in this order, and each one stops the rest on failure. Only one missing
    // ID is reported per call even if several are absent.
    missingId: {
      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll;
      // The result is assigned as a ConstraintLayout, so a different view class under ll fails
      // with a ClassCastException rather than the missing-view message.
      ConstraintLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Swapping same-typed pairs
      // such as line and line1, or tvTitle1 and tvTitle2, would still compile but cross the
      // references.
      return new ItemWelfareBinding((ConstraintLayout) rootView, group1, group2, img1, img2, line,
          line1, ll, tvNum, tvTitle1, tvTitle2);
    }
    // id still holds the ID whose lookup returned null, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
