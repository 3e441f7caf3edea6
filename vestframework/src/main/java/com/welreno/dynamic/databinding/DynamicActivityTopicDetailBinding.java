/*
 * Gives typed access to the views of the dynamic_activity_topic_detail layout. The inflate methods
 * build the view tree from that layout and hand it to bind; a caller may also pass an already
 * inflated tree to bind directly. bind looks up each required child by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find; otherwise it builds the
 * binding through the private constructor. That constructor is reached only after every lookup
 * succeeded, so each public field of a returned binding refers to a non-null view from the same
 * tree, and getRoot returns that tree's root.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.welreno.dynamic.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps the views found when
 * bind ran and does not follow later changes to the tree; a different tree needs its own bind
 * call.
 */
public final class DynamicActivityTopicDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root it receives to that class; kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Requested and stored as a plain View, so any view class under this id is accepted and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View divideLine;

  /**
   * Stored as a plain View like divideLine, so callers needing a narrower type must cast it
   * themselves.
   */
  @NonNull
  public final View itemTopicDetailHotHintTv;

  @NonNull
  public final RelativeLayout itemTopicDetailHotRel;

  @NonNull
  public final TextView itemTopicDetailHotTv;

  @NonNull
  public final View itemTopicDetailNewHintTv;

  @NonNull
  public final RelativeLayout itemTopicDetailNewRel;

  @NonNull
  public final TextView itemTopicDetailNewTv;

  @NonNull
  public final LinearLayout llTopicDetail;

  @NonNull
  public final ImageView mineNextIv;

  @NonNull
  public final FloatingActionButton publishTrendBtn;

  @NonNull
  public final SwipeRefreshLayout swl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topTrendsRcv;

  @NonNull
  public final TextView topicDetailFocusTv;

  @NonNull
  public final TextView topicDetailSurveyTv;

  @NonNull
  public final ImageView topicDetailTitleBackIv;

  @NonNull
  public final ImageView topicDetailTitleTopRightTv;

  @NonNull
  public final TextView topicDetailTitleTv;

  @NonNull
  public final ImageView topicDetailTopBgIv;

  @NonNull
  public final RelativeLayout topicDetailTopRel;

  @NonNull
  public final TextView topicDetailTrendNumTv;

  @NonNull
  public final LinearLayout topicDetailTypeLin;

  @NonNull
  public final TextView topicDetailUsersNumTv;

  @NonNull
  public final RecyclerView topicDetailUsersRcv;

  @NonNull
  public final RelativeLayout topicDetailUsersRel;

  @NonNull
  public final TextView topicDetailVisitNumTv;

  @NonNull
  public final TextView topicDetailVisitZjTv;

  @NonNull
  public final ViewPager topicDetailVp;

  @NonNull
  public final LogoLoadingView vLoading;

  /**
   * Stores each argument unchanged and checks none of them for null. It relies on bind having
   * rejected missing views before the call, and bind is the only caller since the constructor is
   * private.
   */
  private DynamicActivityTopicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull View divideLine, @NonNull View itemTopicDetailHotHintTv,
      @NonNull RelativeLayout itemTopicDetailHotRel, @NonNull TextView itemTopicDetailHotTv,
      @NonNull View itemTopicDetailNewHintTv, @NonNull RelativeLayout itemTopicDetailNewRel,
      @NonNull TextView itemTopicDetailNewTv, @NonNull LinearLayout llTopicDetail,
      @NonNull ImageView mineNextIv, @NonNull FloatingActionButton publishTrendBtn,
      @NonNull SwipeRefreshLayout swl, @NonNull Toolbar toolbar, @NonNull RecyclerView topTrendsRcv,
      @NonNull TextView topicDetailFocusTv, @NonNull TextView topicDetailSurveyTv,
      @NonNull ImageView topicDetailTitleBackIv, @NonNull ImageView topicDetailTitleTopRightTv,
      @NonNull TextView topicDetailTitleTv, @NonNull ImageView topicDetailTopBgIv,
      @NonNull RelativeLayout topicDetailTopRel, @NonNull TextView topicDetailTrendNumTv,
      @NonNull LinearLayout topicDetailTypeLin, @NonNull TextView topicDetailUsersNumTv,
      @NonNull RecyclerView topicDetailUsersRcv, @NonNull RelativeLayout topicDetailUsersRel,
      @NonNull TextView topicDetailVisitNumTv, @NonNull TextView topicDetailVisitZjTv,
      @NonNull ViewPager topicDetailVp, @NonNull LogoLoadingView vLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.divideLine = divideLine;
    this.itemTopicDetailHotHintTv = itemTopicDetailHotHintTv;
    this.itemTopicDetailHotRel = itemTopicDetailHotRel;
    this.itemTopicDetailHotTv = itemTopicDetailHotTv;
    this.itemTopicDetailNewHintTv = itemTopicDetailNewHintTv;
    this.itemTopicDetailNewRel = itemTopicDetailNewRel;
    this.itemTopicDetailNewTv = itemTopicDetailNewTv;
    this.llTopicDetail = llTopicDetail;
    this.mineNextIv = mineNextIv;
    this.publishTrendBtn = publishTrendBtn;
    this.swl = swl;
    this.toolbar = toolbar;
    this.topTrendsRcv = topTrendsRcv;
    this.topicDetailFocusTv = topicDetailFocusTv;
    this.topicDetailSurveyTv = topicDetailSurveyTv;
    this.topicDetailTitleBackIv = topicDetailTitleBackIv;
    this.topicDetailTitleTopRightTv = topicDetailTitleTopRightTv;
    this.topicDetailTitleTv = topicDetailTitleTv;
    this.topicDetailTopBgIv = topicDetailTopBgIv;
    this.topicDetailTopRel = topicDetailTopRel;
    this.topicDetailTrendNumTv = topicDetailTrendNumTv;
    this.topicDetailTypeLin = topicDetailTypeLin;
    this.topicDetailUsersNumTv = topicDetailUsersNumTv;
    this.topicDetailUsersRcv = topicDetailUsersRcv;
    this.topicDetailUsersRel = topicDetailUsersRel;
    this.topicDetailVisitNumTv = topicDetailVisitNumTv;
    this.topicDetailVisitZjTv = topicDetailVisitZjTv;
    this.topicDetailVp = topicDetailVp;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind was given, already narrowed to RelativeLayout, so callers can use
    // RelativeLayout methods on it without casting.
    return rootView;
  }

  /**
   * Passes no parent and no attaching. With no parent, LayoutInflater has no container to build
   * layout params for the layout's root, so the caller must place the returned root into a
   * container itself.
   */
  @NonNull
  public static DynamicActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to create layout params for the new root even
   * though attaching is done separately below.
   */
  @NonNull
  public static DynamicActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so LayoutInflater returns the layout's own root rather
    // than parent; bind needs that root to find its children and to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.dynamic_activity_topic_detail, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException, so a caller asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a required view is missing, the exception is thrown while the
    // new root is already a child of parent.
    return bind(root);
  }

  /**
   * Needs a tree whose root is a RelativeLayout and that contains all 31 required ids; it inflates
   * nothing, so it works equally on trees inflated elsewhere.
   */
  @NonNull
  public static DynamicActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so after a break the variable still holds the
    // id that failed. For example, if app_bar and collapsingToolbarLayout are found but
    // divide_line is not, the message names divide_line and no later id is looked up.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById takes its return type from the assignment, so a view that has this id
      // but a different class fails here with ClassCastException instead of the missing-view
      // error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_hot_hint_tv;
      View itemTopicDetailHotHintTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotHintTv == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_hot_rel;
      RelativeLayout itemTopicDetailHotRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotRel == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_hot_tv;
      TextView itemTopicDetailHotTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotTv == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_new_hint_tv;
      View itemTopicDetailNewHintTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewHintTv == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_new_rel;
      RelativeLayout itemTopicDetailNewRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewRel == null) {
        break missingId;
      }

      id = R.id.item_topic_detail_new_tv;
      TextView itemTopicDetailNewTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewTv == null) {
        break missingId;
      }

      id = R.id.ll_topic_detail;
      LinearLayout llTopicDetail = ViewBindings.findChildViewById(rootView, id);
      if (llTopicDetail == null) {
        break missingId;
      }

      id = R.id.mine_next_iv;
      ImageView mineNextIv = ViewBindings.findChildViewById(rootView, id);
      if (mineNextIv == null) {
        break missingId;
      }

      id = R.id.publish_trend_btn;
      FloatingActionButton publishTrendBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendBtn == null) {
        break missingId;
      }

      id = R.id.swl;
      SwipeRefreshLayout swl = ViewBindings.findChildViewById(rootView, id);
      if (swl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_trends_rcv;
      RecyclerView topTrendsRcv = ViewBindings.findChildViewById(rootView, id);
      if (topTrendsRcv == null) {
        break missingId;
      }

      id = R.id.topic_detail_focus_tv;
      TextView topicDetailFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailFocusTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_survey_tv;
      TextView topicDetailSurveyTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailSurveyTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_title_back_iv;
      ImageView topicDetailTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTitleBackIv == null) {
        break missingId;
      }

      id = R.id.topic_detail_title_top_right_tv;
      ImageView topicDetailTitleTopRightTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTitleTopRightTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_title_tv;
      TextView topicDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTitleTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_top_bg_iv;
      ImageView topicDetailTopBgIv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTopBgIv == null) {
        break missingId;
      }

      id = R.id.topic_detail_top_rel;
      RelativeLayout topicDetailTopRel = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTopRel == null) {
        break missingId;
      }

      id = R.id.topic_detail_trend_num_tv;
      TextView topicDetailTrendNumTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTrendNumTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_type_lin;
      LinearLayout topicDetailTypeLin = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailTypeLin == null) {
        break missingId;
      }

      id = R.id.topic_detail_users_num_tv;
      TextView topicDetailUsersNumTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailUsersNumTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_users_rcv;
      RecyclerView topicDetailUsersRcv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailUsersRcv == null) {
        break missingId;
      }

      id = R.id.topic_detail_users_rel;
      RelativeLayout topicDetailUsersRel = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailUsersRel == null) {
        break missingId;
      }

      id = R.id.topic_detail_visit_num_tv;
      TextView topicDetailVisitNumTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailVisitNumTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_visit_zj_tv;
      TextView topicDetailVisitZjTv = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailVisitZjTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_vp;
      ViewPager topicDetailVp = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailVp == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 31 ids were found.
      id = R.id.v_loading;
      LogoLoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed, so a root of another
      // class throws ClassCastException here, and only once every child was found.
      return new DynamicActivityTopicDetailBinding((RelativeLayout) rootView, appBar,
          collapsingToolbarLayout, divideLine, itemTopicDetailHotHintTv, itemTopicDetailHotRel,
          itemTopicDetailHotTv, itemTopicDetailNewHintTv, itemTopicDetailNewRel, itemTopicDetailNewTv,
          llTopicDetail, mineNextIv, publishTrendBtn, swl, toolbar, topTrendsRcv, topicDetailFocusTv,
          topicDetailSurveyTv, topicDetailTitleBackIv, topicDetailTitleTopRightTv, topicDetailTitleTv,
          topicDetailTopBgIv, topicDetailTopRel, topicDetailTrendNumTv, topicDetailTypeLin,
          topicDetailUsersNumTv, topicDetailUsersRcv, topicDetailUsersRel, topicDetailVisitNumTv,
          topicDetailVisitZjTv, topicDetailVp, vLoading);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies the missing view by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; callers that want to handle a missing view must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
