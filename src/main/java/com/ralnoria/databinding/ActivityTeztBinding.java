/*
 * Binds the activity_tezt layout and exposes no child views, so the binding holds only its
 * LinearLayout root. inflate builds that tree and passes it to bind, which wraps it directly.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoria.R;

public final class ActivityTeztBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityTeztBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeztBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeztBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_tezt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeztBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this null check is the only validation. The cast below still
    // throws ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTeztBinding((LinearLayout) rootView);
  }
}
