/*
 * Binds the views of the dynamic_question_and_trends_dialog_layout layout: a ConstraintLayout root
 * with two LinearLayouts, llPublishQuestion and llPublishTrends, an ImageView publishClose and a
 * TextView publishTitle. Inflation through either overload ends in bind. bind resolves the four
 * children in order into final fields and returns the binding, or throws NullPointerException
 * naming the first child not found.
 */
package com.welreno.dynamic.databinding;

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

import com.welreno.dynamic.R;

public final class DynamicQuestionAndTrendsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPublishQuestion;

  @NonNull
  public final LinearLayout llPublishTrends;

  @NonNull
  public final ImageView publishClose;

  @NonNull
  public final TextView publishTitle;

  /**
   * Private so that instances only come from bind, with all four views present.
   */
  private DynamicQuestionAndTrendsDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPublishQuestion, @NonNull LinearLayout llPublishTrends,
      @NonNull ImageView publishClose, @NonNull TextView publishTitle) {
    this.rootView = rootView;
    this.llPublishQuestion = llPublishQuestion;
    this.llPublishTrends = llPublishTrends;
    this.publishClose = publishClose;
    this.publishTitle = publishTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicQuestionAndTrendsDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicQuestionAndTrendsDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the view is added below instead, which limits parent's
    // role to layout parameters and requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.dynamic_question_and_trends_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicQuestionAndTrendsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from llPublishQuestion to publishTitle, so when several are absent the
      // earliest in this order is reported.
      id = R.ViewIds.ll_publish_question;
      LinearLayout llPublishQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llPublishQuestion == null) {
        break missingId;
      }

      id = R.ViewIds.ll_publish_trends;
      LinearLayout llPublishTrends = ViewBindings.findChildViewById(rootView, id);
      if (llPublishTrends == null) {
        break missingId;
      }

      id = R.ViewIds.publish_close;
      ImageView publishClose = ViewBindings.findChildViewById(rootView, id);
      if (publishClose == null) {
        break missingId;
      }

      id = R.ViewIds.publish_title;
      TextView publishTitle = ViewBindings.findChildViewById(rootView, id);
      if (publishTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type fails this cast.
      return new DynamicQuestionAndTrendsDialogLayoutBinding((ConstraintLayout) rootView, llPublishQuestion,
          llPublishTrends, publishClose, publishTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
