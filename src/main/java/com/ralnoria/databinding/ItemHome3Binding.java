/*
 * Gives typed references to the views of the item_home3 layout, so callers do not have to repeat
 * findViewById lookups. An instance comes from one of two places. The inflate methods inflate the
 * layout, optionally attach it, and pass the root to bind. Alternatively, callers can call bind
 * directly on a view inflated elsewhere. bind checks every required child before it calls the
 * private constructor, so no public field is ever null and the root is always a ConstraintLayout.
 * If a child is missing, binding stops with a NullPointerException that names the absent ID.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

/**
 * All fields are final and assigned once, so an instance stays tied to the single view tree it was
 * built from.
 */
public final class ItemHome3Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group g1;

  @NonNull
  public final View i1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ConstraintLayout ll2;

  @NonNull
  public final View ll2Hint;

  @NonNull
  public final View ll2Layout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvImg3;

  @NonNull
  public final TextView tvSpace;

  private ItemHome3Binding(@NonNull ConstraintLayout rootView, @NonNull Group g1,
      @NonNull View i1, @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ConstraintLayout ll2, @NonNull View ll2Hint, @NonNull View ll2Layout,
      @NonNull TextView status, @NonNull TextView title, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView tvDetail, @NonNull TextView tvImg3,
      @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.g1 = g1;
    this.i1 = i1;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.ll2 = ll2;
    this.ll2Hint = ll2Hint;
    this.ll2Layout = ll2Layout;
    this.status = status;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.tvDetail = tvDetail;
    this.tvImg3 = tvImg3;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. When
    // attachToParent is true the view is added by hand, and parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_home3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome3Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Lookups run in field order and stop at the first null. If img2 is absent, the break leaves
    // id equal to R.id.img2, and img3 onward are never searched.
    missingId: {
      id = R.id.g1;
      // findChildViewById searches beneath rootView rather than rootView itself, and the type of
      // the local variable fixes the expected view class.
      Group g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.i1;
      View i1 = ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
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

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.ll2;
      ConstraintLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll2_hint;
      View ll2Hint = ViewBindings.findChildViewById(rootView, id);
      if (ll2Hint == null) {
        break missingId;
      }

      id = R.id.ll2_layout;
      View ll2Layout = ViewBindings.findChildViewById(rootView, id);
      if (ll2Layout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_img3;
      TextView tvImg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvImg3 == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // The cast needs the root of the layout to be a ConstraintLayout; any other root raises
      // ClassCastException instead of the missing-view error.
      return new ItemHome3Binding((ConstraintLayout) rootView, g1, i1, img1, img2, img3, ll2,
          ll2Hint, ll2Layout, status, title, title2, title3, tvDetail, tvImg3, tvSpace);
    }
    // Only reached through a break. getResourceName converts the numeric ID into its full resource
    // name, so the message says which view, such as tv_detail, is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
