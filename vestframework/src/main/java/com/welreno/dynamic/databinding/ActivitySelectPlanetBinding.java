/*
 * Inflates the planet-selection screen's layout and holds typed references to its back text, two
 * recycler lists, refresh layout, tab text and title row. Both inflate overloads end in bind,
 * which looks up each required child by id and builds an instance only if all six are found.
 * Otherwise it throws, naming the first id that was missing. The fields are final and set once in
 * the private constructor, so callers get an instance only through inflate or bind.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welreno.dynamic.R;

public final class ActivitySelectPlanetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mBackIv;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final SmartRefreshLayout smartRefreshlayout;

  @NonNull
  public final TextView tabLayout;

  @NonNull
  public final LinearLayout title;

  private ActivitySelectPlanetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mBackIv, @NonNull RecyclerView rvDetail, @NonNull RecyclerView rvTab,
      @NonNull SmartRefreshLayout smartRefreshlayout, @NonNull TextView tabLayout,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.mBackIv = mBackIv;
    this.rvDetail = rvDetail;
    this.rvTab = rvTab;
    this.smartRefreshlayout = smartRefreshlayout;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPlanetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root view gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the parent only supplies layout params. Attachment
    // happens solely through the addView call below, and the root stays detached when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_select_planet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPlanetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be reported after the block.
    int id;
    // Any null lookup breaks out of this labeled block, so the return inside it is reached only
    // when every view was found.
    missingId: {
      id = R.ViewIds.mBackIv;
      TextView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.ViewIds.rv_detail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.ViewIds.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.ViewIds.smartRefreshlayout;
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

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivitySelectPlanetBinding((ConstraintLayout) rootView, mBackIv, rvDetail, rvTab,
          smartRefreshlayout, tabLayout, title);
    }
    // After a break, id still holds the id of the lookup that failed, so the message names only
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
