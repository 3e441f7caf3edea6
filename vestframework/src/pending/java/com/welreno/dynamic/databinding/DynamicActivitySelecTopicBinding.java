/*
 * Binds the dynamic_activity_selec_topic layout, rooted at a RelativeLayout, to eight required
 * children. These are a title container and a cancel TextView, plus a hint container, a hint
 * TextView and a RecyclerViewForScrollView for each of the focus and recommend groups. The inflate
 * overloads build the view tree and delegate to bind, which is also the entry point for a tree
 * inflated elsewhere. bind resolves children in a fixed order and either returns a binding with
 * every field set or throws a NullPointerException naming the first ID it could not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.widgets.RecyclerViewForScrollView;
import com.welreno.dynamic.R;

public final class DynamicActivitySelecTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectTopicCancelTv;

  @NonNull
  public final RelativeLayout selectTopicFocusHintRel;

  @NonNull
  public final TextView selectTopicFocusHintTv;

  @NonNull
  public final RecyclerViewForScrollView selectTopicFocusRcv;

  @NonNull
  public final RelativeLayout selectTopicRecommendHintRel;

  @NonNull
  public final TextView selectTopicRecommendHintTv;

  @NonNull
  public final RecyclerViewForScrollView selectTopicRecommendRcv;

  @NonNull
  public final RelativeLayout selectTopicTitleRel;

  /**
   * Private: bind is its only caller, so every argument reaching it has passed a null check.
   */
  private DynamicActivitySelecTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView selectTopicCancelTv, @NonNull RelativeLayout selectTopicFocusHintRel,
      @NonNull TextView selectTopicFocusHintTv,
      @NonNull RecyclerViewForScrollView selectTopicFocusRcv,
      @NonNull RelativeLayout selectTopicRecommendHintRel,
      @NonNull TextView selectTopicRecommendHintTv,
      @NonNull RecyclerViewForScrollView selectTopicRecommendRcv,
      @NonNull RelativeLayout selectTopicTitleRel) {
    this.rootView = rootView;
    this.selectTopicCancelTv = selectTopicCancelTv;
    this.selectTopicFocusHintRel = selectTopicFocusHintRel;
    this.selectTopicFocusHintTv = selectTopicFocusHintTv;
    this.selectTopicFocusRcv = selectTopicFocusRcv;
    this.selectTopicRecommendHintRel = selectTopicRecommendHintRel;
    this.selectTopicRecommendHintTv = selectTopicRecommendHintTv;
    this.selectTopicRecommendRcv = selectTopicRecommendRcv;
    this.selectTopicTitleRel = selectTopicTitleRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivitySelecTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivitySelecTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by the explicit addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_activity_selec_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only select_topic_recommend_rcv is missing, the first six lookups succeed and
   * id is left at R.ViewIds.select_topic_recommend_rcv. The message then ends with that ID's
   * resource name, and select_topic_title_rel is never searched.
   */
  @NonNull
  public static DynamicActivitySelecTopicBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.select_topic_cancel_tv;
      TextView selectTopicCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicCancelTv == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_focus_hint_rel;
      RelativeLayout selectTopicFocusHintRel = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicFocusHintRel == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_focus_hint_tv;
      TextView selectTopicFocusHintTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicFocusHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_focus_rcv;
      RecyclerViewForScrollView selectTopicFocusRcv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicFocusRcv == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_recommend_hint_rel;
      RelativeLayout selectTopicRecommendHintRel = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicRecommendHintRel == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_recommend_hint_tv;
      TextView selectTopicRecommendHintTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicRecommendHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_recommend_rcv;
      RecyclerViewForScrollView selectTopicRecommendRcv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicRecommendRcv == null) {
        break missingId;
      }

      id = R.ViewIds.select_topic_title_rel;
      RelativeLayout selectTopicTitleRel = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicTitleRel == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and happens only after all eight children are
      // found.
      return new DynamicActivitySelecTopicBinding((RelativeLayout) rootView, selectTopicCancelTv,
          selectTopicFocusHintRel, selectTopicFocusHintTv, selectTopicFocusRcv,
          selectTopicRecommendHintRel, selectTopicRecommendHintTv, selectTopicRecommendRcv,
          selectTopicTitleRel);
    }
    // Reached only through a break, with id naming the failed lookup. getResourceName renders it
    // as package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
