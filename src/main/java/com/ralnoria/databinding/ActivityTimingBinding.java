/*
 * Gives typed access to the activity_timing layout. Its root is a NestedScrollView holding mode
 * buttons and icons, titles, a hint, a line view, a nested title bar and four WheelView pickers.
 * inflate creates the tree and calls bind, which resolves each required child by id in a fixed
 * order and builds the object only when all of them are found. The ll_top child is not stored as a
 * view; it is wrapped by TitleBarBinding.bind, so callers reach its contents through that nested
 * binding. scrollView is the root itself.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.ralnoria.R;

public final class ActivityTimingBinding implements ViewBinding {
  /**
   * Same object as scrollView; both are set from the one rootView argument cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as plain View, like the other btn fields and line, so any widget with this id passes
   * bind, and only View methods are available without a cast.
   */
  @NonNull
  public final View btnAll;

  @NonNull
  public final View btnMode1;

  @NonNull
  public final View btnMode2;

  @NonNull
  public final View btnMode3;

  @NonNull
  public final View btnMode4;

  @NonNull
  public final View btnMode5;

  @NonNull
  public final View btnOnce;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView ivMode1;

  @NonNull
  public final ImageView ivMode2;

  @NonNull
  public final ImageView ivMode3;

  @NonNull
  public final ImageView ivMode4;

  @NonNull
  public final ImageView ivMode5;

  @NonNull
  public final View line;

  /**
   * Nested binding built from the ll_top view; that view itself is not kept in a separate field.
   */
  @NonNull
  public final TitleBarBinding llTop;

  /**
   * Not looked up by id: bind fills it from the root cast, so it always equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final WheelView wheel1;

  @NonNull
  public final WheelView wheel2;

  @NonNull
  public final WheelView wheel3;

  @NonNull
  public final WheelView wheel4;

  /**
   * Private, so instances come only from bind, which checks every view before calling it.
   */
  private ActivityTimingBinding(@NonNull NestedScrollView rootView, @NonNull View btnAll,
      @NonNull View btnMode1, @NonNull View btnMode2, @NonNull View btnMode3,
      @NonNull View btnMode4, @NonNull View btnMode5, @NonNull View btnOnce,
      @NonNull TextView hint, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView ivMode1, @NonNull ImageView ivMode2, @NonNull ImageView ivMode3,
      @NonNull ImageView ivMode4, @NonNull ImageView ivMode5, @NonNull View line,
      @NonNull TitleBarBinding llTop, @NonNull NestedScrollView scrollView, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView tvMode, @NonNull WheelView wheel1,
      @NonNull WheelView wheel2, @NonNull WheelView wheel3, @NonNull WheelView wheel4) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnMode1 = btnMode1;
    this.btnMode2 = btnMode2;
    this.btnMode3 = btnMode3;
    this.btnMode4 = btnMode4;
    this.btnMode5 = btnMode5;
    this.btnOnce = btnOnce;
    this.hint = hint;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.ivMode1 = ivMode1;
    this.ivMode2 = ivMode2;
    this.ivMode3 = ivMode3;
    this.ivMode4 = ivMode4;
    this.ivMode5 = ivMode5;
    this.line = line;
    this.llTop = llTop;
    this.scrollView = scrollView;
    this.title1 = title1;
    this.title2 = title2;
    this.tvMode = tvMode;
    this.wheel1 = wheel1;
    this.wheel2 = wheel2;
    this.wheel3 = wheel3;
    this.wheel4 = wheel4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves the id that failed for the message at
      // the end.
      id = R.id.btn_all;
      View btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_mode1;
      View btnMode1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMode1 == null) {
        break missingId;
      }

      id = R.id.btn_mode2;
      View btnMode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMode2 == null) {
        break missingId;
      }

      id = R.id.btn_mode3;
      View btnMode3 = ViewBindings.findChildViewById(rootView, id);
      if (btnMode3 == null) {
        break missingId;
      }

      id = R.id.btn_mode4;
      View btnMode4 = ViewBindings.findChildViewById(rootView, id);
      if (btnMode4 == null) {
        break missingId;
      }

      id = R.id.btn_mode5;
      View btnMode5 = ViewBindings.findChildViewById(rootView, id);
      if (btnMode5 == null) {
        break missingId;
      }

      id = R.id.btn_once;
      View btnOnce = ViewBindings.findChildViewById(rootView, id);
      if (btnOnce == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iv_mode1;
      ImageView ivMode1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode1 == null) {
        break missingId;
      }

      id = R.id.iv_mode2;
      ImageView ivMode2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode2 == null) {
        break missingId;
      }

      id = R.id.iv_mode3;
      ImageView ivMode3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode3 == null) {
        break missingId;
      }

      id = R.id.iv_mode4;
      ImageView ivMode4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode4 == null) {
        break missingId;
      }

      id = R.id.iv_mode5;
      ImageView ivMode5 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode5 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_top;
      // Fetched as a plain View because it is handed to TitleBarBinding.bind rather than stored.
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Runs only after ll_top is confirmed present; any exception it throws propagates directly
      // instead of going through the missingId message.
      TitleBarBinding binding_llTop = TitleBarBinding.bind(llTop);

      // scrollView needs no lookup because it is the root. This cast runs before title1 through
      // wheel4 are checked, so a root of another type fails with ClassCastException even if some
      // of those are missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      // The wheels are checked last, wheel1 first; if wheel2 and wheel4 are both absent, id is
      // still R.id.wheel2 when the break fires.
      id = R.id.wheel1;
      WheelView wheel1 = ViewBindings.findChildViewById(rootView, id);
      if (wheel1 == null) {
        break missingId;
      }

      id = R.id.wheel2;
      WheelView wheel2 = ViewBindings.findChildViewById(rootView, id);
      if (wheel2 == null) {
        break missingId;
      }

      id = R.id.wheel3;
      WheelView wheel3 = ViewBindings.findChildViewById(rootView, id);
      if (wheel3 == null) {
        break missingId;
      }

      id = R.id.wheel4;
      WheelView wheel4 = ViewBindings.findChildViewById(rootView, id);
      if (wheel4 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order: binding_llTop fills the llTop slot, with
      // scrollView right after it.
      return new ActivityTimingBinding((NestedScrollView) rootView, btnAll, btnMode1, btnMode2,
          btnMode3, btnMode4, btnMode5, btnOnce, hint, icon1, icon2, ivMode1, ivMode2, ivMode3,
          ivMode4, ivMode5, line, binding_llTop, scrollView, title1, title2, tvMode, wheel1, wheel2,
          wheel3, wheel4);
    }
    // id is the last id assigned before the break; failures in the title bar binding or the root
    // cast never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
