/*
 * Binds the activity_question_detail layout, rooted in a FrameLayout, to thirty-four typed child
 * views and one nested binding for an included layout. inflate turns the layout into a view tree
 * and passes its root to bind. bind resolves each required id in a fixed order and wraps the
 * include slot in an IncludeDataEmptyBinding. Only after every lookup succeeds does it build the
 * immutable instance. The first id that cannot be found aborts the bind with a
 * NullPointerException carrying that id's resource name, so no partly bound object is created.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;

public final class ActivityQuestionDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts to FrameLayout, so the layout's
   * root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArticleRl articlerl;

  @NonNull
  public final CoordinatorLayout cLayout;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CollapsingToolbarWidthIconWithVGLayout ctwiwv;

  @NonNull
  public final DrawableText dtCollect;

  @NonNull
  public final DrawableText dtShare;

  @NonNull
  public final DrawableText dtWarm;

  /**
   * Held as a plain View, so bind accepts any view type under this id and callers get only View
   * methods on it.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A ConstraintLayout Group helper, which in that library sets visibility on the views it
   * references together rather than drawing anything itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final IndicatorTabLayout iTab;

  /**
   * Not a view but a binding built from the view found under R.id.include. Views of the included
   * layout are reached through it rather than directly.
   */
  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivEnterGray;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final CircleImageView ivPlanet;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final RelativeLayout rlPlanet;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanet;

  @NonNull
  public final TextView tvPlanetInfo;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvWarmCount;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type, such as the
   * ten TextViews, so a swapped pair would still compile and silently bind the wrong views.
   */
  private ActivityQuestionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ArticleRl articlerl, @NonNull CoordinatorLayout cLayout,
      @NonNull ConstraintLayout cl, @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv,
      @NonNull DrawableText dtCollect, @NonNull DrawableText dtShare, @NonNull DrawableText dtWarm,
      @NonNull View fakeStatusBar, @NonNull FrameLayout flContainer, @NonNull Group group,
      @NonNull IndicatorTabLayout iTab, @NonNull IncludeDataEmptyBinding include,
      @NonNull ImageView ivBack, @NonNull ImageView ivEnter, @NonNull ImageView ivEnterGray,
      @NonNull CircleImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull CircleImageView ivPlanet, @NonNull LottieAnimationView lottie,
      @NonNull RelativeLayout rlPlanet, @NonNull RecyclerView rvIcon,
      @NonNull SmartRefreshLayout srl, @NonNull Toolbar toolbar, @NonNull TextView tvAnswer,
      @NonNull TextView tvContent, @NonNull TextView tvInfo, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvName, @NonNull TextView tvPlanet,
      @NonNull TextView tvPlanetInfo, @NonNull TextView tvRead, @NonNull TextView tvTip,
      @NonNull TextView tvTopic, @NonNull TextView tvWarmCount) {
    this.rootView = rootView;
    this.articlerl = articlerl;
    this.cLayout = cLayout;
    this.cl = cl;
    this.ctwiwv = ctwiwv;
    this.dtCollect = dtCollect;
    this.dtShare = dtShare;
    this.dtWarm = dtWarm;
    this.fakeStatusBar = fakeStatusBar;
    this.flContainer = flContainer;
    this.group = group;
    this.iTab = iTab;
    this.include = include;
    this.ivBack = ivBack;
    this.ivEnter = ivEnter;
    this.ivEnterGray = ivEnterGray;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivPlanet = ivPlanet;
    this.lottie = lottie;
    this.rlPlanet = rlPlanet;
    this.rvIcon = rvIcon;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvAnswer = tvAnswer;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvName = tvName;
    this.tvPlanet = tvPlanet;
    this.tvPlanetInfo = tvPlanetInfo;
    this.tvRead = tvRead;
    this.tvTip = tvTip;
    this.tvTopic = tvTopic;
    this.tvWarmCount = tvWarmCount;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, which matches the cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted. With true the inflater would return
    // parent, and bind would then search the wrong tree. parent here only supplies layout params,
    // and addView does the attach afterwards.
    View root = inflater.inflate(R.layout.activity_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the missing view's id.
    int id;
    // Each step sets id before its lookup, so on break id names the view just missed, and no later
    // lookup runs. Example: if dt_share and tv_tip are both absent, id is R.id.dt_share at the
    // break and only dt_share is reported.
    missingId: {
      // findChildViewById searches the views below rootView, so an id placed on the root itself
      // would not be found.
      id = R.id.articlerl;
      ArticleRl articlerl = ViewBindings.findChildViewById(rootView, id);
      if (articlerl == null) {
        break missingId;
      }

      id = R.id.c_layout;
      CoordinatorLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ctwiwv;
      CollapsingToolbarWidthIconWithVGLayout ctwiwv = ViewBindings.findChildViewById(rootView, id);
      if (ctwiwv == null) {
        break missingId;
      }

      id = R.id.dt_collect;
      DrawableText dtCollect = ViewBindings.findChildViewById(rootView, id);
      if (dtCollect == null) {
        break missingId;
      }

      id = R.id.dt_share;
      DrawableText dtShare = ViewBindings.findChildViewById(rootView, id);
      if (dtShare == null) {
        break missingId;
      }

      id = R.id.dt_warm;
      DrawableText dtWarm = ViewBindings.findChildViewById(rootView, id);
      if (dtWarm == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.i_tab;
      IndicatorTabLayout iTab = ViewBindings.findChildViewById(rootView, id);
      if (iTab == null) {
        break missingId;
      }

      // Looked up as a plain View, since only the nested binding built from it is stored.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Called at this point in the sequence, so whatever IncludeDataEmptyBinding.bind does with
      // the included view happens before iv_back and the later ids are checked.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_enter_gray;
      ImageView ivEnterGray = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterGray == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_planet;
      CircleImageView ivPlanet = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanet == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.rl_planet;
      RelativeLayout rlPlanet = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanet == null) {
        break missingId;
      }

      id = R.id.rv_icon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_planet;
      TextView tvPlanet = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanet == null) {
        break missingId;
      }

      id = R.id.tv_planet_info;
      TextView tvPlanetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetInfo == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Last required id; getting past this check means all thirty-five lookups succeeded.
      id = R.id.tv_warm_count;
      TextView tvWarmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmCount == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup. A root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view message.
      return new ActivityQuestionDetailBinding((FrameLayout) rootView, articlerl, cLayout, cl,
          ctwiwv, dtCollect, dtShare, dtWarm, fakeStatusBar, flContainer, group, iTab,
          binding_include, ivBack, ivEnter, ivEnterGray, ivIcon, ivMore, ivPlanet, lottie, rlPlanet,
          rvIcon, srl, toolbar, tvAnswer, tvContent, tvInfo, tvLabel1, tvLabel2, tvName, tvPlanet,
          tvPlanetInfo, tvRead, tvTip, tvTopic, tvWarmCount);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the id as written in the layout. It can itself throw Resources.NotFoundException for an id
    // these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any required id fails here at bind time rather than when a
    // field is read later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
