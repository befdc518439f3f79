/*
 * Ties the views of the header_create_report layout to typed fields, including one included title
 * bar that is wrapped in its own binding. inflate creates the layout and hands its root to bind,
 * or callers call bind directly on an existing root. bind looks up 28 views by id in a fixed order
 * and turns the title-bar view into a TitleBarBinding on the way. Only then does it construct the
 * instance, and the first missing id ends the search with an exception naming it.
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

import com.db.williamchart.view.LineChartView;
import com.ralnoria.R;
import com.ralnoria.widget.CustomHomeProgress;

/**
 * All fields are final and filled once by the private constructor, which only bind calls, so an
 * instance exists only once every lookup has succeeded.
 */
public final class HeaderCreateReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreate;

  /**
   * Declared as plain View, so whatever class the layout uses under btn_date binds without a cast
   * failure. The same holds for the line and ll fields below.
   */
  @NonNull
  public final View btnDate;

  @NonNull
  public final LineChartView chart4;

  @NonNull
  public final LineChartView chart5;

  @NonNull
  public final TextView dest;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final ImageView gifIcon;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View ll1;

  @NonNull
  public final View ll2;

  @NonNull
  public final View ll3;

  /**
   * Unlike the other fields, this holds a binding object and not a view. bind wraps the view found
   * under ll_top with TitleBarBinding.bind before storing it.
   */
  @NonNull
  public final TitleBarBinding llTop;

  @NonNull
  public final TextView name;

  /**
   * The lookup casts to this app widget class on assignment, so the layout must use this class or
   * a subclass under rate_progress, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomHomeProgress rateProgress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRate;

  /**
   * Stores references without checking them; bind has already rejected every null and built the
   * nested title-bar binding before calling this.
   */
  private HeaderCreateReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreate, @NonNull View btnDate, @NonNull LineChartView chart4,
      @NonNull LineChartView chart5, @NonNull TextView dest, @NonNull ImageView gif,
      @NonNull ImageView gifIcon, @NonNull TextView hint1, @NonNull TextView hint2,
      @NonNull ImageView icon, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View ll1, @NonNull View ll2,
      @NonNull View ll3, @NonNull TitleBarBinding llTop, @NonNull TextView name,
      @NonNull CustomHomeProgress rateProgress, @NonNull TextView status, @NonNull TextView time,
      @NonNull TextView titleTv, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvDate, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnDate = btnDate;
    this.chart4 = chart4;
    this.chart5 = chart5;
    this.dest = dest;
    this.gif = gif;
    this.gifIcon = gifIcon;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llTop = llTop;
    this.name = name;
    this.rateProgress = rateProgress;
    this.status = status;
    this.time = time;
    this.titleTv = titleTv;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvDate = tvDate;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCreateReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the inflater never attaches here, so
    // the returned root is the layout's own top view.
    View root = inflater.inflate(R.layout.header_create_report, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static HeaderCreateReportBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Setting id before each lookup keeps it equal to the id that failed when a break leaves the
    // block. With both gif and tv_rate absent, the message names gif, because it is checked
    // earlier.
    missingId: {
      id = R.id.btn_create;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_date;
      View btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.chart4;
      LineChartView chart4 = ViewBindings.findChildViewById(rootView, id);
      if (chart4 == null) {
        break missingId;
      }

      id = R.id.chart5;
      LineChartView chart5 = ViewBindings.findChildViewById(rootView, id);
      if (chart5 == null) {
        break missingId;
      }

      id = R.id.dest;
      TextView dest = ViewBindings.findChildViewById(rootView, id);
      if (dest == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      ImageView gifIcon = ViewBindings.findChildViewById(rootView, id);
      if (gifIcon == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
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

      id = R.id.ll_top;
      // The included layout's root is found under the include's id, ll_top, like any other view. A
      // null here is reported as ll_top before TitleBarBinding is used at all.
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // This nested binding is built in the middle of the sequence, so any exception it throws
      // leaves this method before the lookups from name onward run. Its result, not the raw view,
      // goes to the constructor.
      TitleBarBinding llTopBinding = TitleBarBinding.bind(llTop);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rate_progress;
      CustomHomeProgress rateProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateProgress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The root is cast to ConstraintLayout, so a root
      // of another type throws ClassCastException here.
      return new HeaderCreateReportBinding((ConstraintLayout) rootView, btnCreate, btnDate, chart4,
          chart5, dest, gif, gifIcon, hint1, hint2, icon, line1, line2, line3, line4, line5, ll1,
          ll2, ll3, llTopBinding, name, rateProgress, status, time, titleTv, tv4, tv5, tvDate,
          tvRate);
    }
    // Converts the failing numeric id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
