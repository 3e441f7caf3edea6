/*
 * Gives typed access to seven required views of the dynamic_activity_trend layout, whose root must
 * be a LinearLayout. inflate builds the tree and passes it to bind. bind looks up each id in order
 * and throws a NullPointerException naming the first one it cannot find; otherwise it returns a
 * binding whose fields all hold non-null views from that tree.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicActivityTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, the class bind requests for the mBackIv id; a view of another class under
   * that id makes bind fail with ClassCastException.
   */
  @NonNull
  public final TextView mBackIv;

  @NonNull
  public final TextView publishTrendSureTv;

  @NonNull
  public final LinearLayout publishTrendTitleRel;

  @NonNull
  public final ImageView questionTip;

  @NonNull
  public final TextView tabLayout;

  @NonNull
  public final TextView tvCoustomToastView;

  /**
   * Typed as FrameLayout, so only FrameLayout methods are available on it without a cast.
   */
  @NonNull
  public final FrameLayout viewPager;

  /**
   * Private and unchecked; bind is the only caller, and it calls this only after every lookup has
   * returned non-null.
   */
  private DynamicActivityTrendBinding(@NonNull LinearLayout rootView, @NonNull TextView mBackIv,
      @NonNull TextView publishTrendSureTv, @NonNull LinearLayout publishTrendTitleRel,
      @NonNull ImageView questionTip, @NonNull TextView tabLayout,
      @NonNull TextView tvCoustomToastView, @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.mBackIv = mBackIv;
    this.publishTrendSureTv = publishTrendSureTv;
    this.publishTrendTitleRel = publishTrendTitleRel;
    this.questionTip = questionTip;
    this.tabLayout = tabLayout;
    this.tvCoustomToastView = tvCoustomToastView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off, so the layout's root rather than parent is returned. The
    // addView below then attaches it on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dynamic_activity_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DynamicActivityTrendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup. If mBackIv and publish_trend_sure_tv are found but
    // publish_trend_title_rel is not, the message names publish_trend_title_rel and the four later
    // ids are never looked up.
    missingId: {
      id = R.id.mBackIv;
      TextView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.publish_trend_sure_tv;
      TextView publishTrendSureTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendSureTv == null) {
        break missingId;
      }

      id = R.id.publish_trend_title_rel;
      LinearLayout publishTrendTitleRel = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendTitleRel == null) {
        break missingId;
      }

      id = R.id.question_tip;
      ImageView questionTip = ViewBindings.findChildViewById(rootView, id);
      if (questionTip == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TextView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_coustom_toast_view;
      TextView tvCoustomToastView = ViewBindings.findChildViewById(rootView, id);
      if (tvCoustomToastView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a root of another class fails with
      // ClassCastException, and only once every child was found.
      return new DynamicActivityTrendBinding((LinearLayout) rootView, mBackIv, publishTrendSureTv,
          publishTrendTitleRel, questionTip, tabLayout, tvCoustomToastView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
