/*
 * Binds the inflated feedback layout to typed fields, so callers reach its edit boxes, hint
 * labels, image, radio buttons and radio groups without repeated id lookups. Both inflate methods
 * build the tree from R.layout.activity_feedback and pass its root to bind. bind is the one place
 * where children are looked up and the binding is constructed. It checks every required child in a
 * fixed order and throws a NullPointerException naming the first absent id. A returned binding
 * therefore has every field set, and each field is final, assigned once in the private
 * constructor.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * in bind.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts the view it receives to
   * NestedScrollView, so the layout's top element must be that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etSuggestion1;

  @NonNull
  public final EditText etSuggestion2;

  @NonNull
  public final EditText etWork;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint3;

  @NonNull
  public final ImageView imgBg;

  /**
   * This is the same object as rootView. bind takes it by casting the root, not by searching the
   * children.
   */
  @NonNull
  public final NestedScrollView llBg;

  @NonNull
  public final ConstraintLayout llWork;

  @NonNull
  public final RadioButton rbClerk;

  @NonNull
  public final RadioButton rbCommonly;

  @NonNull
  public final RadioButton rbCompanyManagement;

  @NonNull
  public final RadioButton rbDissatisfied;

  @NonNull
  public final RadioButton rbEntrepreneur;

  @NonNull
  public final RadioButton rbGood;

  @NonNull
  public final RadioButton rbGovernmentInstitutions;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbStudent;

  @NonNull
  public final RadioButton rbVeryDissatisfied;

  @NonNull
  public final RadioButton rbVeryGood;

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked, so selection is exclusive
   * within each group.
   */
  @NonNull
  public final RadioGroup rgSatisfactionDegree;

  @NonNull
  public final RadioGroup rgWork;

  @NonNull
  public final TextView tvCommit;

  /**
   * Only stores references; every null check has already passed in bind before this runs.
   */
  private ActivityFeedbackBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etSuggestion1, @NonNull EditText etSuggestion2, @NonNull EditText etWork,
      @NonNull TextView hint1, @NonNull TextView hint2, @NonNull TextView hint3,
      @NonNull ImageView imgBg, @NonNull NestedScrollView llBg,
      @NonNull ConstraintLayout llWork, @NonNull RadioButton rbClerk,
      @NonNull RadioButton rbCommonly, @NonNull RadioButton rbCompanyManagement,
      @NonNull RadioButton rbDissatisfied, @NonNull RadioButton rbEntrepreneur,
      @NonNull RadioButton rbGood, @NonNull RadioButton rbGovernmentInstitutions,
      @NonNull RadioButton rbOther, @NonNull RadioButton rbStudent,
      @NonNull RadioButton rbVeryDissatisfied, @NonNull RadioButton rbVeryGood,
      @NonNull RadioGroup rgSatisfactionDegree, @NonNull RadioGroup rgWork,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etSuggestion1 = etSuggestion1;
    this.etSuggestion2 = etSuggestion2;
    this.etWork = etWork;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.imgBg = imgBg;
    this.llBg = llBg;
    this.llWork = llWork;
    this.rbClerk = rbClerk;
    this.rbCommonly = rbCommonly;
    this.rbCompanyManagement = rbCompanyManagement;
    this.rbDissatisfied = rbDissatisfied;
    this.rbEntrepreneur = rbEntrepreneur;
    this.rbGood = rbGood;
    this.rbGovernmentInstitutions = rbGovernmentInstitutions;
    this.rbOther = rbOther;
    this.rbStudent = rbStudent;
    this.rbVeryDissatisfied = rbVeryDissatisfied;
    this.rbVeryGood = rbVeryGood;
    this.rgSatisfactionDegree = rgSatisfactionDegree;
    this.rgWork = rgWork;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false stops the
    // inflater from attaching. Attaching is done below, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException. The one-argument overload never takes this branch because it passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated tree. If the first seven lookups succeed and rootView is not a
   * NestedScrollView, the llBg cast throws ClassCastException.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_suggestion_1;
      // Searches below rootView for the id and returns null rather than throwing when nothing
      // matches. The check that follows turns null into a break.
      EditText etSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion1 == null) {
        break missingId;
      }

      id = R.id.et_suggestion_2;
      EditText etSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion2 == null) {
        break missingId;
      }

      id = R.id.et_work;
      EditText etWork = ViewBindings.findChildViewById(rootView, id);
      if (etWork == null) {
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

      id = R.id.hint3;
      TextView hint3 = ViewBindings.findChildViewById(rootView, id);
      if (hint3 == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      // No lookup and no null check here: llBg is the root view itself, cast to its known type.
      NestedScrollView llBg = (NestedScrollView) rootView;

      id = R.id.ll_work;
      ConstraintLayout llWork = ViewBindings.findChildViewById(rootView, id);
      if (llWork == null) {
        break missingId;
      }

      // The order of these lookups decides which id an error names. If both rb_clerk and rb_good
      // were absent, the message names rb_clerk, because the block is left at the first failure
      // and later ids are never checked.
      id = R.id.rb_clerk;
      RadioButton rbClerk = ViewBindings.findChildViewById(rootView, id);
      if (rbClerk == null) {
        break missingId;
      }

      id = R.id.rb_commonly;
      RadioButton rbCommonly = ViewBindings.findChildViewById(rootView, id);
      if (rbCommonly == null) {
        break missingId;
      }

      id = R.id.rb_company_management;
      RadioButton rbCompanyManagement = ViewBindings.findChildViewById(rootView, id);
      if (rbCompanyManagement == null) {
        break missingId;
      }

      id = R.id.rb_dissatisfied;
      RadioButton rbDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (rbDissatisfied == null) {
        break missingId;
      }

      id = R.id.rb_entrepreneur;
      RadioButton rbEntrepreneur = ViewBindings.findChildViewById(rootView, id);
      if (rbEntrepreneur == null) {
        break missingId;
      }

      id = R.id.rb_good;
      RadioButton rbGood = ViewBindings.findChildViewById(rootView, id);
      if (rbGood == null) {
        break missingId;
      }

      id = R.id.rb_government_institutions;
      RadioButton rbGovernmentInstitutions = ViewBindings.findChildViewById(rootView, id);
      if (rbGovernmentInstitutions == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rb_student;
      RadioButton rbStudent = ViewBindings.findChildViewById(rootView, id);
      if (rbStudent == null) {
        break missingId;
      }

      id = R.id.rb_very_dissatisfied;
      RadioButton rbVeryDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (rbVeryDissatisfied == null) {
        break missingId;
      }

      id = R.id.rb_very_good;
      RadioButton rbVeryGood = ViewBindings.findChildViewById(rootView, id);
      if (rbVeryGood == null) {
        break missingId;
      }

      id = R.id.rg_satisfaction_degree;
      RadioGroup rgSatisfactionDegree = ViewBindings.findChildViewById(rootView, id);
      if (rgSatisfactionDegree == null) {
        break missingId;
      }

      id = R.id.rg_work;
      RadioGroup rgWork = ViewBindings.findChildViewById(rootView, id);
      if (rgWork == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. This cast repeats the llBg cast, so both fields
      // refer to one object.
      return new ActivityFeedbackBinding((NestedScrollView) rootView, etSuggestion1, etSuggestion2,
          etWork, hint1, hint2, hint3, imgBg, llBg, llWork, rbClerk, rbCommonly,
          rbCompanyManagement, rbDissatisfied, rbEntrepreneur, rbGood, rbGovernmentInstitutions,
          rbOther, rbStudent, rbVeryDissatisfied, rbVeryGood, rgSatisfactionDegree, rgWork,
          tvCommit);
    }
    // Turns the numeric id into a readable name such as "com.ralnoria:id/tv_commit"
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so id holds the failing lookup's id. Both inflate methods pass
    // this exception on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
