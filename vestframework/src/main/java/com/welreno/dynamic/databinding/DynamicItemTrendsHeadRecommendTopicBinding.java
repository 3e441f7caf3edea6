/*
 * Gives typed access to a RelativeLayout-rooted header layout and three of its descendants: a
 * LinearLayout, a plain View and a RecyclerView. Either inflate overload inflates the layout
 * resource and hands the result to bind, which resolves each id and throws, naming the first one
 * that is absent.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemTrendsHeadRecommendTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allTopicLin;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View recommendDivideTv;

  @NonNull
  public final RecyclerView recommendTopicRcv;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private DynamicItemTrendsHeadRecommendTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allTopicLin, @NonNull View recommendDivideTv,
      @NonNull RecyclerView recommendTopicRcv) {
    this.rootView = rootView;
    this.allTopicLin = allTopicLin;
    this.recommendDivideTv = recommendDivideTv;
    this.recommendTopicRcv = recommendTopicRcv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTrendsHeadRecommendTopicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView rather than by LayoutInflater, so bind receives the inflated root
   * and not the parent. Passing true for attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static DynamicItemTrendsHeadRecommendTopicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_trends_head_recommend_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order all_topic_lin, recommend_divide_tv, recommend_topic_rcv. If the first
   * two resolve and the RecyclerView does not, the message names recommend_topic_rcv. The root is
   * cast to RelativeLayout only after all three lookups succeed.
   */
  @NonNull
  public static DynamicItemTrendsHeadRecommendTopicBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported after the block.
    int id;
    missingId: {
      id = R.ViewIds.all_topic_lin;
      LinearLayout allTopicLin = ViewBindings.findChildViewById(rootView, id);
      if (allTopicLin == null) {
        break missingId;
      }

      id = R.ViewIds.recommend_divide_tv;
      View recommendDivideTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendDivideTv == null) {
        break missingId;
      }

      id = R.ViewIds.recommend_topic_rcv;
      RecyclerView recommendTopicRcv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTopicRcv == null) {
        break missingId;
      }

      return new DynamicItemTrendsHeadRecommendTopicBinding((RelativeLayout) rootView, allTopicLin,
          recommendDivideTv, recommendTopicRcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
