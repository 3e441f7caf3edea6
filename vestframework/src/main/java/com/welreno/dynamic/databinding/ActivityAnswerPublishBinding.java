/*
 * Inflates activity_answer_publish and keeps its views in final public fields. Both inflate paths
 * end in bind, which finds each view directly by id. The root is returned as a LinearLayout.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.dynamic.R;

/** Binds R.layout.activity_answer_publish: the question, the answer's input and its count, publish, and the tip. */
public final class ActivityAnswerPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText etAnswer;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivCloseTip;
  @NonNull
  public final LinearLayout llTitle;
  @NonNull
  public final RelativeLayout rlTip;
  @NonNull
  public final TextView tvCount;
  @NonNull
  public final TextView tvPublish;
  @NonNull
  public final TextView tvQuestion;

  private ActivityAnswerPublishBinding(@NonNull LinearLayout rootView, @NonNull EditText etAnswer,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseTip, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlTip, @NonNull TextView tvCount, @NonNull TextView tvPublish,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.etAnswer = etAnswer;
    this.ivClose = ivClose;
    this.ivCloseTip = ivCloseTip;
    this.llTitle = llTitle;
    this.rlTip = rlTip;
    this.tvCount = tvCount;
    this.tvPublish = tvPublish;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; a null parent with attachToParent
    // true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_answer_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerPublishBinding bind(@NonNull View rootView) {
    // Views are found with findViewById in constructor order and nothing here checks the results,
    // so each field is whatever findViewById returned. A root that is not a LinearLayout throws
    // ClassCastException.
    return new ActivityAnswerPublishBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.et_answer), rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.iv_close_tip), rootView.findViewById(R.id.ll_title),
        rootView.findViewById(R.id.rl_tip), rootView.findViewById(R.id.tv_count),
        rootView.findViewById(R.id.tv_publish), rootView.findViewById(R.id.tv_question));
  }
}
