/*
 * Wraps R.layout.activity_language with typed fields for its two TextViews, tvCh and tvEn, under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up tv_ch and then tv_en. It
 * returns a binding only when both exist; otherwise a NullPointerException names the first missing
 * id.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCh;

  @NonNull
  public final TextView tvEn;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCh,
      @NonNull TextView tvEn) {
    this.rootView = rootView;
    this.tvCh = tvCh;
    this.tvEn = tvEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_ch;
      TextView tvCh = ViewBindings.findChildViewById(rootView, id);
      if (tvCh == null) {
        break missingId;
      }

      id = R.id.tv_en;
      TextView tvEn = ViewBindings.findChildViewById(rootView, id);
      if (tvEn == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups, so a missing view is reported before a
      // wrong root type.
      return new ActivityLanguageBinding((LinearLayout) rootView, tvCh, tvEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Passes through both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
