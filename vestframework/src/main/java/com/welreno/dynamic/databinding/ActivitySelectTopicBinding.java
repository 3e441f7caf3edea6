/*
 * Inflates the topic-selection screen's layout, whose root is a LinearLayout, and holds typed
 * references to nine child views. These include an empty-state group (image, container and text),
 * a recycler list, a refresh layout, tab and hot-label texts and a title row. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and constructs the
 * binding only if all nine are present. A missing view stops the lookups at once and leads to a
 * NullPointerException naming that view's resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welreno.dynamic.R;

public final class ActivitySelectTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView mBackIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshlayout;

  @NonNull
  public final TextView tabLayout;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHot;

  private ActivitySelectTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llEmpty, @NonNull TextView mBackIv, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshlayout, @NonNull TextView tabLayout,
      @NonNull LinearLayout title, @NonNull TextView tvEmpty, @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.mBackIv = mBackIv;
    this.recyclerView = recyclerView;
    this.smartRefreshlayout = smartRefreshlayout;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvEmpty = tvEmpty;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is inflated without container layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the view is added only by the addView call below and
    // is never attached twice.
    View root = inflater.inflate(R.layout.activity_select_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTopicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be reported after the block.
    int id;
    // Lookups run in the order written, and the first null ends them. For example, if both
    // ll_empty and tv_hot are absent, the block breaks at ll_empty and tv_hot is never searched.
    missingId: {
      id = R.ViewIds.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.mBackIv;
      TextView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This binding looks up smart_refreshlayout, while the planet binding uses
      // smartRefreshlayout, so this layout must define the id spelled as used here.
      id = R.ViewIds.smart_refreshlayout;
      SmartRefreshLayout smartRefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshlayout == null) {
        break missingId;
      }

      id = R.ViewIds.tab_layout;
      TextView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout and throws ClassCastException for
      // any other root type.
      return new ActivitySelectTopicBinding((LinearLayout) rootView, ivEmpty, llEmpty, mBackIv,
          recyclerView, smartRefreshlayout, tabLayout, title, tvEmpty, tvHot);
    }
    // Here id holds the failing lookup's id, and getResourceName turns it into the full
    // package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
