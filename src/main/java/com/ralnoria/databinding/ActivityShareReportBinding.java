/*
 * Binds the views of the activity_share_report layout to typed final fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes it to bind;
 * bind can also be called directly on a tree inflated elsewhere. bind resolves each required id
 * under the root in a fixed order and hands the results to the private constructor. If an id is
 * absent, bind stops at the first one and throws a NullPointerException naming it, so a binding
 * exists only when every field could be filled. Instances hold no other state, and each field is
 * set once in the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.williamchart.view.LineChartView;
import com.ralnoria.R;
import com.ralnoria.view.StatusBarHeightView;
import com.ralnoria.widget.CustomHomeProgress;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot; nothing in this
 * class changes a field after construction.
 */
public final class ActivityShareReportBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of any other class fails with a
   * ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled by bind from its matching id; all are final and non-null because
   * bind refuses to construct the binding when any lookup returns null.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bg2;

  @NonNull
  public final View bg3;

  @NonNull
  public final LineChartView chart1;

  @NonNull
  public final LineChartView chart2;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint5;

  @NonNull
  public final TextView hint6;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgBg2;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final View line;

  @NonNull
  public final View ll1;

  @NonNull
  public final View ll2;

  @NonNull
  public final View ll3;

  @NonNull
  public final View ll3Hint;

  @NonNull
  public final CustomHomeProgress rateProgress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatusBarHeightView top;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvRate;

  /**
   * Only stores references, since bind has already checked every view. Many parameters share a
   * type, so a swapped argument in the call at the end of bind would still compile; keep that call
   * in this exact order.
   */
  private ActivityShareReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView bg2, @NonNull View bg3, @NonNull LineChartView chart1,
      @NonNull LineChartView chart2, @NonNull ImageView gif, @NonNull TextView hint,
      @NonNull TextView hint1, @NonNull TextView hint2, @NonNull TextView hint5,
      @NonNull TextView hint6, @NonNull ImageView icon, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView imgBg, @NonNull ImageView imgBg2,
      @NonNull ImageView imgIcon, @NonNull View line, @NonNull View ll1, @NonNull View ll2,
      @NonNull View ll3, @NonNull View ll3Hint, @NonNull CustomHomeProgress rateProgress,
      @NonNull NestedScrollView scrollView, @NonNull StatusBarHeightView top, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPercent, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.bg = bg;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.gif = gif;
    this.hint = hint;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint5 = hint5;
    this.hint6 = hint6;
    this.icon = icon;
    this.img1 = img1;
    this.img2 = img2;
    this.imgBg = imgBg;
    this.imgBg2 = imgBg2;
    this.imgIcon = imgIcon;
    this.line = line;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll3Hint = ll3Hint;
    this.rateProgress = rateProgress;
    this.scrollView = scrollView;
    this.top = top;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPercent = tvPercent;
    this.tvRate = tvRate;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout: the top of the tree whose
   * descendants the fields reference.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the parent is never dereferenced on
   * this path.
   */
  @NonNull
  public static ActivityShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root gets layout params suited to it;
   * attachToRoot stays false. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_report, parent, false);
    // Attaching after inflation keeps root pointing at the inflated layout itself. With
    // attachToRoot true, LayoutInflater would return the parent instead, and bind would search the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The caller must pass the root view of this layout, not a child or an ancestor.
   */
  @NonNull
  public static ActivityShareReportBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the failing id.
      // Lookups run in field order, so if several views are absent only the first is reported.
      id = R.id.bg;
      // The generic result is cast to the declared type here. A view that has this id but a
      // different class throws ClassCastException on this line, not the missing-view exception.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg2;
      ImageView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg3;
      View bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChartView chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      LineChartView chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.hint5;
      TextView hint5 = ViewBindings.findChildViewById(rootView, id);
      if (hint5 == null) {
        break missingId;
      }

      id = R.id.hint6;
      TextView hint6 = ViewBindings.findChildViewById(rootView, id);
      if (hint6 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.imgBg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgBg2;
      ImageView imgBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBg2 == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camel case; ll3_hint and the tv_ ids
      // below follow the same mapping.
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll1;
      View ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      View ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      View ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll3_hint;
      View ll3Hint = ViewBindings.findChildViewById(rootView, id);
      if (ll3Hint == null) {
        break missingId;
      }

      id = R.id.rateProgress;
      CustomHomeProgress rateProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateProgress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top;
      StatusBarHeightView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityShareReportBinding((ConstraintLayout) rootView, bg, bg2, bg3, chart1,
          chart2, gif, hint, hint1, hint2, hint5, hint6, icon, img1, img2, imgBg, imgBg2, imgIcon,
          line, ll1, ll2, ll3, ll3Hint, rateProgress, scrollView, top, tv1, tv2, tvName, tvNum,
          tvPercent, tvRate);
    }
    // Worked case: if tv_num is missing, every lookup through tv_name succeeds, id then holds
    // R.id.tv_num, and the break lands here. getResourceName turns it into a name of the form
    // package:id/tv_num for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches this class fails here at bind time, not at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
