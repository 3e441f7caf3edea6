/*
 * Binds the dynamic_fragment_trends_list layout, whose root is a MultiSwipeRefreshLayout holding a
 * RecyclerView, two FloatingActionButtons and a no-data group. inflate creates the tree and passes
 * the root to bind. bind resolves the children by id in a fixed order and constructs the binding,
 * throwing on the first one that is missing. The root view is exposed twice, through getRoot and
 * as trendsLastrSwl.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obtenia.ydlcommon.view.widgets.MultiSwipeRefreshLayout;
import com.welreno.dynamic.R;

public final class DynamicFragmentTrendsListBinding implements ViewBinding {
  /**
   * Typed as the project's MultiSwipeRefreshLayout, so bind accepts only a root of that class.
   */
  @NonNull
  private final MultiSwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton imageScrollTop;

  @NonNull
  public final FloatingActionButton recommendTrendAddIv;

  @NonNull
  public final ImageView trendListNoDatasIv;

  @NonNull
  public final RelativeLayout trendListNoDatasRel;

  /**
   * The same object as rootView; bind takes it from the root rather than from a child search.
   */
  @NonNull
  public final MultiSwipeRefreshLayout trendsLastrSwl;

  @NonNull
  public final RecyclerView trendsRcv;

  private DynamicFragmentTrendsListBinding(@NonNull MultiSwipeRefreshLayout rootView,
      @NonNull FloatingActionButton imageScrollTop,
      @NonNull FloatingActionButton recommendTrendAddIv, @NonNull ImageView trendListNoDatasIv,
      @NonNull RelativeLayout trendListNoDatasRel,
      @NonNull MultiSwipeRefreshLayout trendsLastrSwl, @NonNull RecyclerView trendsRcv) {
    this.rootView = rootView;
    this.imageScrollTop = imageScrollTop;
    this.recommendTrendAddIv = recommendTrendAddIv;
    this.trendListNoDatasIv = trendListNoDatasIv;
    this.trendListNoDatasRel = trendListNoDatasRel;
    this.trendsLastrSwl = trendsLastrSwl;
    this.trendsRcv = trendsRcv;
  }

  @Override
  @NonNull
  public MultiSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentTrendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentTrendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; with attachToParent true the root is added by
    // hand and needs a non-null parent, and the binding still wraps the new root.
    View root = inflater.inflate(R.layout.dynamic_fragment_trends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentTrendsListBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so a break out of the labelled block leaves it pointing
    // at the missing view.
    int id;
    missingId: {
      id = R.ViewIds.image_scroll_top;
      FloatingActionButton imageScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (imageScrollTop == null) {
        break missingId;
      }

      id = R.ViewIds.recommend_trend_add_iv;
      FloatingActionButton recommendTrendAddIv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTrendAddIv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_list_no_datas_iv;
      ImageView trendListNoDatasIv = ViewBindings.findChildViewById(rootView, id);
      if (trendListNoDatasIv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_list_no_datas_rel;
      RelativeLayout trendListNoDatasRel = ViewBindings.findChildViewById(rootView, id);
      if (trendListNoDatasRel == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException
      // before trends_rcv is checked. A missing trends_rcv is reported only when the root type is
      // right.
      MultiSwipeRefreshLayout trendsLastrSwl = (MultiSwipeRefreshLayout) rootView;

      id = R.ViewIds.trends_rcv;
      RecyclerView trendsRcv = ViewBindings.findChildViewById(rootView, id);
      if (trendsRcv == null) {
        break missingId;
      }

      return new DynamicFragmentTrendsListBinding((MultiSwipeRefreshLayout) rootView,
          imageScrollTop, recommendTrendAddIv, trendListNoDatasIv, trendListNoDatasRel,
          trendsLastrSwl, trendsRcv);
    }
    // getResourceName turns the failing id into its package:id/entry name, which ends the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
