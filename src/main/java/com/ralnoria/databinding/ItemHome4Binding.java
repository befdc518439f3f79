/*
 * Binds the item_home4 layout to one object whose public fields point at its child views. These
 * include four widget classes from com.ralnoria.widget, a ViewPager2, and plain TextViews and
 * ImageViews. Callers either go through inflate, which hands the new root to bind, or call bind on
 * a root they already hold. bind resolves all sixteen children by ID in a fixed order, and only a
 * complete set reaches the private constructor. If any ID cannot be found, no binding is returned
 * and a NullPointerException naming that ID is thrown.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralnoria.R;
import com.ralnoria.widget.AnimateRightView;
import com.ralnoria.widget.AnimateTopView;
import com.ralnoria.widget.ClickSlideView;
import com.ralnoria.widget.MyLinearLayout;

/**
 * Fields are final and public, so callers read views directly but cannot replace them after
 * binding.
 */
public final class ItemHome4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View alpha1;

  @NonNull
  public final View alpha2;

  @NonNull
  public final AnimateRightView anim1;

  @NonNull
  public final AnimateTopView anim2;

  @NonNull
  public final View i1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ViewPager2 rv2;

  @NonNull
  public final MyLinearLayout rv2Layout;

  @NonNull
  public final ClickSlideView slide;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView tvSpace;

  /**
   * Private, because bind is the only caller and has already checked every argument for null.
   */
  private ItemHome4Binding(@NonNull ConstraintLayout rootView, @NonNull View alpha1,
      @NonNull View alpha2, @NonNull AnimateRightView anim1, @NonNull AnimateTopView anim2,
      @NonNull View i1, @NonNull ImageView img1, @NonNull ImageView img2, @NonNull TextView mode,
      @NonNull ViewPager2 rv2, @NonNull MyLinearLayout rv2Layout, @NonNull ClickSlideView slide,
      @NonNull TextView status, @NonNull TextView title, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.alpha1 = alpha1;
    this.alpha2 = alpha2;
    this.anim1 = anim1;
    this.anim2 = anim2;
    this.i1 = i1;
    this.img1 = img1;
    this.img2 = img2;
    this.mode = mode;
    this.rv2 = rv2;
    this.rv2Layout = rv2Layout;
    this.slide = slide;
    this.status = status;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching, when asked for, happens on the
    // next lines. A true attachToParent with a null parent fails in addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_home4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemHome4Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's ID. For
    // example, a layout lacking slide exits here with id equal to R.id.slide, after alpha1 through
    // rv2Layout were found.
    missingId: {
      id = R.id.alpha1;
      View alpha1 = ViewBindings.findChildViewById(rootView, id);
      if (alpha1 == null) {
        break missingId;
      }

      id = R.id.alpha2;
      View alpha2 = ViewBindings.findChildViewById(rootView, id);
      if (alpha2 == null) {
        break missingId;
      }

      id = R.id.anim1;
      // The result is cast to the declared type, so a view with this ID that is not an
      // AnimateRightView fails with ClassCastException rather than at the null check.
      AnimateRightView anim1 = ViewBindings.findChildViewById(rootView, id);
      if (anim1 == null) {
        break missingId;
      }

      id = R.id.anim2;
      AnimateTopView anim2 = ViewBindings.findChildViewById(rootView, id);
      if (anim2 == null) {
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

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.rv2;
      ViewPager2 rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv2_layout;
      MyLinearLayout rv2Layout = ViewBindings.findChildViewById(rootView, id);
      if (rv2Layout == null) {
        break missingId;
      }

      id = R.id.slide;
      ClickSlideView slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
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

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so the outermost element of the layout must be
      // of that class.
      return new ItemHome4Binding((ConstraintLayout) rootView, alpha1, alpha2, anim1, anim2, i1,
          img1, img2, mode, rv2, rv2Layout, slide, status, title, title2, title3, tvSpace);
    }
    // Reached only through a break. getResourceName turns the failing int ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
