/*
 * Gives typed access to the views of the item_time_switch layout: two plain views, a SwitchCompat
 * and two text views. inflate builds the tree and hands its root to bind. bind looks each view up
 * in a fixed order and either builds the binding or throws naming the first missing ID.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ItemTimeSwitchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * btn and line are typed as plain View, so bind accepts any view class under those IDs.
   */
  public final View btn;

  public final View line;

  public final SwitchCompat sw;

  public final TextView tv;

  public final TextView tvTime;

  private ItemTimeSwitchBinding(ConstraintLayout rootView, View btn, View line, SwitchCompat sw,
      TextView tv, TextView tvTime) {
    this.rootView = rootView;
    this.btn = btn;
    this.line = line;
    this.sw = sw;
    this.tv = tv;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTimeSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTimeSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent. That root is
    // what bind needs, and it is attached below only when asked.
    View root = inflater.inflate(R.layout.item_time_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * As an example, if tv_time is absent, the first four lookups succeed and id ends at
   * R.id.tv_time. The thrown message then ends with that ID's resource name, which has the form
   * package:id/tv_time.
   */
  public static ItemTimeSwitchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      View btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sw;
      // The result is assigned to a SwitchCompat local, so a view of another class under this ID
      // fails here with a ClassCastException, not with the missing-view error.
      SwitchCompat sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTimeSwitchBinding((ConstraintLayout) rootView, btn, line, sw, tv, tvTime);
    }
    // Reached only through a break. getResourceName turns the integer ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
