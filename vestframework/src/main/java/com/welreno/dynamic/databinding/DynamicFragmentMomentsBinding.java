/*
 * Gives typed access to the dynamic_fragment_moments layout, whose root is a SwipeRefreshLayout
 * holding twenty-three named child views of framework, AndroidX, Material and project classes.
 * Both inflate overloads end in bind, which looks each child up by id in a fixed order and aborts
 * with a NullPointerException naming the first one absent. The root itself doubles as the
 * trendHomeSwl field, so that entry comes from a cast instead of a lookup. The private constructor
 * stores every view in final fields, so a returned binding is complete and never changes.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.LooperTextView;
import com.welreno.dynamic.trendsHome.view.TrendsHomeBannerView;

public final class DynamicFragmentMomentsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FrameLayout frlTopicIv1;

  @NonNull
  public final FrameLayout frlTopicIv2;

  @NonNull
  public final FrameLayout frlTopicIv3;

  @NonNull
  public final TextView itemFocusTv;

  @NonNull
  public final TextView itemHotTv;

  @NonNull
  public final TextView itemRecommendTv;

  @NonNull
  public final FloatingActionButton publishTrendBtn;

  @NonNull
  public final LooperTextView terndLoopTv;

  @NonNull
  public final Toolbar toolbarTv;

  @NonNull
  public final LinearLayout trendDetailTypeLin;

  /**
   * Holds the same SwipeRefreshLayout instance as rootView, taken from the root in bind rather
   * than found among its children. Refresh calls made through this field or through getRoot
   * therefore act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout trendHomeSwl;

  @NonNull
  public final AppBarLayout trendsHomeAppBar;

  @NonNull
  public final ConstraintLayout trendsHomeCsl;

  @NonNull
  public final ImageView trendsTopicIv1;

  @NonNull
  public final ImageView trendsTopicIv2;

  @NonNull
  public final ImageView trendsTopicIv3;

  @NonNull
  public final TextView trendsTopicTv1;

  @NonNull
  public final TextView trendsTopicTv2;

  @NonNull
  public final TextView trendsTopicTv3;

  @NonNull
  public final TextView trendsTvMindGroup;

  @NonNull
  public final TextView trendsTvMindMore;

  @NonNull
  public final TrendsHomeBannerView vBanner;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Takes the root followed by every resolved view in field-declaration order. Its only caller is
   * bind, which passes the root twice, as rootView and as trendHomeSwl. Adding a view means
   * extending this parameter list, the assignments and that call in the same order.
   */
  private DynamicFragmentMomentsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView cardview, @NonNull FrameLayout frlTopicIv1, @NonNull FrameLayout frlTopicIv2,
      @NonNull FrameLayout frlTopicIv3, @NonNull TextView itemFocusTv, @NonNull TextView itemHotTv,
      @NonNull TextView itemRecommendTv, @NonNull FloatingActionButton publishTrendBtn,
      @NonNull LooperTextView terndLoopTv, @NonNull Toolbar toolbarTv,
      @NonNull LinearLayout trendDetailTypeLin, @NonNull SwipeRefreshLayout trendHomeSwl,
      @NonNull AppBarLayout trendsHomeAppBar, @NonNull ConstraintLayout trendsHomeCsl,
      @NonNull ImageView trendsTopicIv1, @NonNull ImageView trendsTopicIv2,
      @NonNull ImageView trendsTopicIv3, @NonNull TextView trendsTopicTv1,
      @NonNull TextView trendsTopicTv2, @NonNull TextView trendsTopicTv3,
      @NonNull TextView trendsTvMindGroup, @NonNull TextView trendsTvMindMore,
      @NonNull TrendsHomeBannerView vBanner, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.frlTopicIv1 = frlTopicIv1;
    this.frlTopicIv2 = frlTopicIv2;
    this.frlTopicIv3 = frlTopicIv3;
    this.itemFocusTv = itemFocusTv;
    this.itemHotTv = itemHotTv;
    this.itemRecommendTv = itemRecommendTv;
    this.publishTrendBtn = publishTrendBtn;
    this.terndLoopTv = terndLoopTv;
    this.toolbarTv = toolbarTv;
    this.trendDetailTypeLin = trendDetailTypeLin;
    this.trendHomeSwl = trendHomeSwl;
    this.trendsHomeAppBar = trendsHomeAppBar;
    this.trendsHomeCsl = trendsHomeCsl;
    this.trendsTopicIv1 = trendsTopicIv1;
    this.trendsTopicIv2 = trendsTopicIv2;
    this.trendsTopicIv3 = trendsTopicIv3;
    this.trendsTopicTv1 = trendsTopicTv1;
    this.trendsTopicTv2 = trendsTopicTv2;
    this.trendsTopicTv3 = trendsTopicTv3;
    this.trendsTvMindGroup = trendsTvMindGroup;
    this.trendsTvMindMore = trendsTvMindMore;
    this.vBanner = vBanner;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to create LayoutParams for the
    // root's layout attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns the layout root itself, which bind needs;
    // attaching happens separately below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dynamic_fragment_moments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentMomentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id pointing at the first missing view in
    // this order. A single message is built after the block instead of one per view.
    missingId: {
      id = R.ViewIds.cardview;
      // findChildViewById searches through the root's children, not the root itself, and yields
      // null when nothing matches. The result is cast to the declared type on assignment, so a
      // view of another class under this id throws ClassCastException here rather than taking the
      // missing-id path.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.ViewIds.frl_topic_iv1;
      FrameLayout frlTopicIv1 = ViewBindings.findChildViewById(rootView, id);
      if (frlTopicIv1 == null) {
        break missingId;
      }

      id = R.ViewIds.frl_topic_iv2;
      FrameLayout frlTopicIv2 = ViewBindings.findChildViewById(rootView, id);
      if (frlTopicIv2 == null) {
        break missingId;
      }

      id = R.ViewIds.frl_topic_iv3;
      FrameLayout frlTopicIv3 = ViewBindings.findChildViewById(rootView, id);
      if (frlTopicIv3 == null) {
        break missingId;
      }

      id = R.ViewIds.item_focus_tv;
      TextView itemFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFocusTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_hot_tv;
      TextView itemHotTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_tv;
      TextView itemRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_btn;
      FloatingActionButton publishTrendBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendBtn == null) {
        break missingId;
      }

      id = R.ViewIds.ternd_loop_tv;
      LooperTextView terndLoopTv = ViewBindings.findChildViewById(rootView, id);
      if (terndLoopTv == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar_tv;
      Toolbar toolbarTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_detail_type_lin;
      LinearLayout trendDetailTypeLin = ViewBindings.findChildViewById(rootView, id);
      if (trendDetailTypeLin == null) {
        break missingId;
      }

      // The root's own id cannot be reached by findChildViewById, so this view comes from casting
      // rootView. This step leaves id untouched and cannot break out, so the missing-view message
      // never names it.
      SwipeRefreshLayout trendHomeSwl = (SwipeRefreshLayout) rootView;

      id = R.ViewIds.trends_home_appBar;
      AppBarLayout trendsHomeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (trendsHomeAppBar == null) {
        break missingId;
      }

      id = R.ViewIds.trends_home_csl;
      ConstraintLayout trendsHomeCsl = ViewBindings.findChildViewById(rootView, id);
      if (trendsHomeCsl == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_iv1;
      ImageView trendsTopicIv1 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicIv1 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_iv2;
      ImageView trendsTopicIv2 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicIv2 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_iv3;
      ImageView trendsTopicIv3 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicIv3 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_tv1;
      TextView trendsTopicTv1 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicTv1 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_tv2;
      TextView trendsTopicTv2 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicTv2 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_topic_tv3;
      TextView trendsTopicTv3 = ViewBindings.findChildViewById(rootView, id);
      if (trendsTopicTv3 == null) {
        break missingId;
      }

      id = R.ViewIds.trends_tv_mind_group;
      TextView trendsTvMindGroup = ViewBindings.findChildViewById(rootView, id);
      if (trendsTvMindGroup == null) {
        break missingId;
      }

      id = R.ViewIds.trends_tv_mind_more;
      TextView trendsTvMindMore = ViewBindings.findChildViewById(rootView, id);
      if (trendsTvMindMore == null) {
        break missingId;
      }

      // A project view class is resolved the same way as framework ones: only the declared type
      // decides the cast, and a mismatch surfaces as ClassCastException.
      id = R.ViewIds.v_banner;
      TrendsHomeBannerView vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      id = R.ViewIds.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded. This cast and the one for
      // trendHomeSwl both require the inflated root to be a SwipeRefreshLayout.
      return new DynamicFragmentMomentsBinding((SwipeRefreshLayout) rootView, cardview, frlTopicIv1,
          frlTopicIv2, frlTopicIv3, itemFocusTv, itemHotTv, itemRecommendTv, publishTrendBtn,
          terndLoopTv, toolbarTv, trendDetailTypeLin, trendHomeSwl, trendsHomeAppBar,
          trendsHomeCsl, trendsTopicIv1, trendsTopicIv2, trendsTopicIv3, trendsTopicTv1,
          trendsTopicTv2, trendsTopicTv3, trendsTvMindGroup, trendsTvMindMore, vBanner, vpContent);
    }
    // getResourceName converts the numeric id still held in id into the resource's full name. For
    // example, a layout without vp_content produces a message carrying that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
