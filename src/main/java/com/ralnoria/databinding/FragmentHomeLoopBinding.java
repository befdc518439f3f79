/*
 * Binds the fragment_home_loop layout: inflate builds the tree, and bind resolves btn, icon,
 * title, tv_content and tv_hint in that order beneath the ConstraintLayout root. The first id that
 * cannot be found stops the lookups and is reported in the exception, so a returned binding always
 * holds all five views.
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

import com.ralnoria.R;

public final class FragmentHomeLoopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  private FragmentHomeLoopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView tvContent,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btn = btn;
    this.icon = icon;
    this.title = title;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is never attached by the inflater itself, so bind receives it rather than
    // parent; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLoopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      // Each lookup writes id first, so the missingId block always knows which view failed.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The icon and title ids come from coil.gif.R instead of the app's R class; the views in the
      // layout must use those same values.
      id = coil.gif.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = coil.gif.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // tv_content takes the slot where the loop2 layout has tv_num, so the two bindings differ
      // only in that one field.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws; the TextView arguments must keep
      // the parameter order, because swapping any two still compiles.
      return new FragmentHomeLoopBinding((ConstraintLayout) rootView, btn, icon, title, tvContent,
          tvHint);
    }
    // If only tv_hint were missing, id would be R.id.tv_hint and the message would end with its
    // name in package:id/tv_hint form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
