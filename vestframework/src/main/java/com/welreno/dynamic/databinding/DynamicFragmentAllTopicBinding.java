/*
 * Gives typed access to a layout whose root is a RelativeLayout, holding two parallel groups of
 * views, focus and recommend, each made of a RecyclerViewForScrollView, a RelativeLayout and a
 * TextView. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * the six views in a fixed order, focus group first, and builds the binding only if all are
 * present; otherwise it throws, naming the first missing id.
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

public final class DynamicFragmentAllTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewForScrollView allTopicFocusRcv;

  @NonNull
  public final RelativeLayout allTopicFocusRel;

  @NonNull
  public final TextView allTopicFocusTv;

  @NonNull
  public final RecyclerViewForScrollView allTopicRecommendRcv;

  @NonNull
  public final RelativeLayout allTopicRecommendRel;

  @NonNull
  public final TextView allTopicRecommendTv;

  /**
   * Private, so a binding exists only after bind has found all six views, which keeps each final
   * field non-null.
   */
  private DynamicFragmentAllTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewForScrollView allTopicFocusRcv,
      @NonNull RelativeLayout allTopicFocusRel, @NonNull TextView allTopicFocusTv,
      @NonNull RecyclerViewForScrollView allTopicRecommendRcv,
      @NonNull RelativeLayout allTopicRecommendRel, @NonNull TextView allTopicRecommendTv) {
    this.rootView = rootView;
    this.allTopicFocusRcv = allTopicFocusRcv;
    this.allTopicFocusRel = allTopicFocusRel;
    this.allTopicFocusTv = allTopicFocusTv;
    this.allTopicRecommendRcv = allTopicRecommendRcv;
    this.allTopicRecommendRel = allTopicRecommendRel;
    this.allTopicRecommendTv = allTopicRecommendTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so the root's layout_ attributes produce
   * no layout params until it is attached somewhere.
   */
  @NonNull
  public static DynamicFragmentAllTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params because the inflater gets attachToRoot false; addView
   * attaches afterwards. attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DynamicFragmentAllTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_fragment_all_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static DynamicFragmentAllTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The two list views are looked up as RecyclerViewForScrollView, so the layout must declare
      // that class at these ids, not a plain RecyclerView.
      id = R.ViewIds.all_topic_focus_rcv;
      RecyclerViewForScrollView allTopicFocusRcv = ViewBindings.findChildViewById(rootView, id);
      if (allTopicFocusRcv == null) {
        break missingId;
      }

      id = R.ViewIds.all_topic_focus_rel;
      RelativeLayout allTopicFocusRel = ViewBindings.findChildViewById(rootView, id);
      if (allTopicFocusRel == null) {
        break missingId;
      }

      id = R.ViewIds.all_topic_focus_tv;
      TextView allTopicFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (allTopicFocusTv == null) {
        break missingId;
      }

      id = R.ViewIds.all_topic_recommend_rcv;
      RecyclerViewForScrollView allTopicRecommendRcv = ViewBindings.findChildViewById(rootView, id);
      if (allTopicRecommendRcv == null) {
        break missingId;
      }

      id = R.ViewIds.all_topic_recommend_rel;
      RelativeLayout allTopicRecommendRel = ViewBindings.findChildViewById(rootView, id);
      if (allTopicRecommendRel == null) {
        break missingId;
      }

      id = R.ViewIds.all_topic_recommend_tv;
      TextView allTopicRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (allTopicRecommendTv == null) {
        break missingId;
      }

      return new DynamicFragmentAllTopicBinding((RelativeLayout) rootView, allTopicFocusRcv,
          allTopicFocusRel, allTopicFocusTv, allTopicRecommendRcv, allTopicRecommendRel,
          allTopicRecommendTv);
    }
    // Example: if the whole focus group is found but all_topic_recommend_rcv is missing, id holds
    // that id, the remaining two views are skipped, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
