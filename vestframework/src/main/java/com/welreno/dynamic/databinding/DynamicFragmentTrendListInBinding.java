/*
 * Binds the dynamic_fragment_trend_list_in layout: a RelativeLayout root holding a RecyclerView
 * and a no-data group made of a scroll view, an image and a text. The inflate overloads create the
 * tree and pass its root to bind. bind resolves the four children by id and builds the instance,
 * so a binding exists only when all four are present.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicFragmentTrendListInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recommendDynamicRcv;

  @NonNull
  public final ImageView trendNoDataIv;

  @NonNull
  public final NestedScrollView trendNoDataRel;

  @NonNull
  public final TextView trendNoDataTv;

  /**
   * Private, so only bind constructs instances, and only after all four lookups return non-null.
   */
  private DynamicFragmentTrendListInBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recommendDynamicRcv, @NonNull ImageView trendNoDataIv,
      @NonNull NestedScrollView trendNoDataRel, @NonNull TextView trendNoDataTv) {
    this.rootView = rootView;
    this.recommendDynamicRcv = recommendDynamicRcv;
    this.trendNoDataIv = trendNoDataIv;
    this.trendNoDataRel = trendNoDataRel;
    this.trendNoDataTv = trendNoDataTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentTrendListInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentTrendListInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked, is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_fragment_trend_list_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentTrendListInBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so a null result breaks out with id still naming that view,
    // and the code after the block turns it into the error message.
    missingId: {
      id = R.ViewIds.recommend_dynamic_rcv;
      RecyclerView recommendDynamicRcv = ViewBindings.findChildViewById(rootView, id);
      if (recommendDynamicRcv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_no_data_iv;
      ImageView trendNoDataIv = ViewBindings.findChildViewById(rootView, id);
      if (trendNoDataIv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_no_data_rel;
      NestedScrollView trendNoDataRel = ViewBindings.findChildViewById(rootView, id);
      if (trendNoDataRel == null) {
        break missingId;
      }

      id = R.ViewIds.trend_no_data_tv;
      TextView trendNoDataTv = ViewBindings.findChildViewById(rootView, id);
      if (trendNoDataTv == null) {
        break missingId;
      }

      // The root is cast without a lookup, so bind needs a RelativeLayout root; any other root
      // type throws ClassCastException here, after all four children were found.
      return new DynamicFragmentTrendListInBinding((RelativeLayout) rootView, recommendDynamicRcv,
          trendNoDataIv, trendNoDataRel, trendNoDataTv);
    }
    // Only the first missing id reaches this point, turned into its package:id/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
