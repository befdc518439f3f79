/*
 * Binds the fragment_me layout: inflate builds the tree without attaching it, and bind looks up
 * thirteen child views by id, in a fixed order, before building the binding around the
 * ConstraintLayout root. The first missing id ends the search and is named in a
 * NullPointerException, so every public final field is either set or the binding is never created.
 * getRoot returns the root passed to bind.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;
import com.ralnoria.view.MyRecyclerView;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final ImageView imgUserHint;

  /**
   * layoutReport is typed as a plain View, so it exposes only View methods unless a caller casts
   * it.
   */
  @NonNull
  public final View layoutReport;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final LinearLayout llDaka;

  @NonNull
  public final ConstraintLayout llKjgl;

  @NonNull
  public final ConstraintLayout llShebei;

  @NonNull
  public final ConstraintLayout llUserInfo;

  /**
   * rv has the app's MyRecyclerView type, so the view at R.id.rv in this layout must be that class
   * or bind fails with a cast error.
   */
  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final TextView tvHintReport;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUser;

  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView imgUser, @NonNull ImageView imgUserHint, @NonNull View layoutReport,
      @NonNull ConstraintLayout layoutUser, @NonNull LinearLayout llDaka,
      @NonNull ConstraintLayout llKjgl, @NonNull ConstraintLayout llShebei,
      @NonNull ConstraintLayout llUserInfo, @NonNull MyRecyclerView rv,
      @NonNull TextView tvHintReport, @NonNull TextView tvNum, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgUser = imgUser;
    this.imgUserHint = imgUserHint;
    this.layoutReport = layoutReport;
    this.layoutUser = layoutUser;
    this.llDaka = llDaka;
    this.llKjgl = llKjgl;
    this.llShebei = llShebei;
    this.llUserInfo = llUserInfo;
    this.rv = rv;
    this.tvHintReport = tvHintReport;
    this.tvNum = tvNum;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the inflated root; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Lookups run in this order and stop at the first failure; for example, with img_logo and
    // img_user present but img_user_hint absent, id stays R.id.img_user_hint and the later views
    // are not checked.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.img_user_hint;
      ImageView imgUserHint = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHint == null) {
        break missingId;
      }

      id = R.id.layout_report;
      View layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layout_user;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.ll_daka;
      // The generic lookup casts to LinearLayout here, so a view with id ll_daka of another class
      // throws ClassCastException rather than reaching the missing-view message.
      LinearLayout llDaka = ViewBindings.findChildViewById(rootView, id);
      if (llDaka == null) {
        break missingId;
      }

      id = R.id.ll_kjgl;
      ConstraintLayout llKjgl = ViewBindings.findChildViewById(rootView, id);
      if (llKjgl == null) {
        break missingId;
      }

      id = R.id.ll_shebei;
      ConstraintLayout llShebei = ViewBindings.findChildViewById(rootView, id);
      if (llShebei == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      // R.id.rv is the same id the home layout uses for a RecyclerView; each binding searches only
      // its own root, so the two views do not clash.
      id = R.id.rv;
      MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_hint_report;
      TextView tvHintReport = ViewBindings.findChildViewById(rootView, id);
      if (tvHintReport == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; layoutUser, llKjgl, llShebei and llUserInfo
      // all share the ConstraintLayout type, so swapping them compiles but binds the wrong views.
      return new FragmentMeBinding((ConstraintLayout) rootView, imgLogo, imgUser, imgUserHint,
          layoutReport, layoutUser, llDaka, llKjgl, llShebei, llUserInfo, rv, tvHintReport, tvNum,
          tvUser);
    }
    // If every view except tv_user were present, id would be R.id.tv_user and the message would
    // end with its name in package:id/tv_user form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
