/*
 * Looks up the cancel TextView under a root view, stores it in the activity's tvCancel field, and
 * nulls that field again on unbind.
 */
package com.ralnoria.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoria.R;

public class Test1Activity_ViewBinding implements Unbinder {
  private Test1Activity target;

  public Test1Activity_ViewBinding(Test1Activity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public Test1Activity_ViewBinding(Test1Activity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    Test1Activity target = this.target;
    // Target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
  }
}
