/*
 * Holds typed references to the views of the activity_voice_detail layout, so callers use fields
 * instead of repeated ID lookups. Both inflate overloads inflate the layout unattached, optionally
 * add it to the given parent, and pass the tree to bind. bind is the only route to the private
 * constructor. It resolves each required ID in a fixed order and throws a NullPointerException
 * naming the first one absent; otherwise it wraps the root, which must be a FrameLayout. Two
 * included sub-layouts are kept as their own IncludeDataEmptyBinding objects rather than as raw
 * views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.FollowButton;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;
import com.youth.banner.Banner;

public final class ActivityVoiceDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, reachable only through getRoot. Its declared type fixes the cast bind
   * performs, so a layout whose top element is not a FrameLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner adBanner;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ArticleRl articlerl;

  @NonNull
  public final CoordinatorLayout cLayout;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CollapsingToolbarWidthIconWithVGLayout ctwiwv;

  @NonNull
  public final View divider;

  /**
   * One of three DrawableText fields, alongside the many TextView fields. Because neighbours share
   * a type, a wrong argument order in bind or the constructor would still compile and silently
   * bind the wrong view.
   */
  @NonNull
  public final DrawableText dtCollect;

  @NonNull
  public final DrawableText dtComment;

  @NonNull
  public final DrawableText dtWarm;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final Group group;

  /**
   * Holds a nested binding, not a view. bind finds the included layout's root by ID and wraps it
   * with IncludeDataEmptyBinding.bind, so that layout's own children are reached through this
   * object.
   */
  @NonNull
  public final IncludeDataEmptyBinding include1;

  /**
   * A second, independent binding of the same sub-layout type, built from a different root with
   * its own ID.
   */
  @NonNull
  public final IncludeDataEmptyBinding include2;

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
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlPlanet;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEdit;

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
   * Private, so instances come only from bind, which has already null-checked every view it
   * passes. The constructor only stores its arguments and does no checks of its own.
   */
  private ActivityVoiceDetailBinding(@NonNull FrameLayout rootView, @NonNull Banner adBanner,
      @NonNull AppBarLayout appBar, @NonNull ArticleRl articlerl,
      @NonNull CoordinatorLayout cLayout, @NonNull ConstraintLayout cl,
      @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv, @NonNull View divider,
      @NonNull DrawableText dtCollect, @NonNull DrawableText dtComment,
      @NonNull DrawableText dtWarm, @NonNull View fakeStatusBar, @NonNull FollowButton follow,
      @NonNull Group group, @NonNull IncludeDataEmptyBinding include1,
      @NonNull IncludeDataEmptyBinding include2, @NonNull ImageView ivBack,
      @NonNull ImageView ivEnter, @NonNull ImageView ivEnterGray, @NonNull CircleImageView ivIcon,
      @NonNull ImageView ivMore, @NonNull CircleImageView ivPlanet,
      @NonNull LottieAnimationView lottie, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlPlanet, @NonNull RecyclerView rvIcon, @NonNull RecyclerView rvImage,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout srl,
      @NonNull Toolbar toolbar, @NonNull TextView tvCommentCount, @NonNull TextView tvContent,
      @NonNull TextView tvEdit, @NonNull TextView tvPlanet, @NonNull TextView tvPlanetInfo,
      @NonNull TextView tvRead, @NonNull TextView tvTip, @NonNull TextView tvTopic,
      @NonNull TextView tvWarmCount) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.appBar = appBar;
    this.articlerl = articlerl;
    this.cLayout = cLayout;
    this.cl = cl;
    this.ctwiwv = ctwiwv;
    this.divider = divider;
    this.dtCollect = dtCollect;
    this.dtComment = dtComment;
    this.dtWarm = dtWarm;
    this.fakeStatusBar = fakeStatusBar;
    this.follow = follow;
    this.group = group;
    this.include1 = include1;
    this.include2 = include2;
    this.ivBack = ivBack;
    this.ivEnter = ivEnter;
    this.ivEnterGray = ivEnterGray;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivPlanet = ivPlanet;
    this.lottie = lottie;
    this.recyclerView = recyclerView;
    this.rlPlanet = rlPlanet;
    this.rvIcon = rvIcon;
    this.rvImage = rvImage;
    this.scrollView = scrollView;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvEdit = tvEdit;
    this.tvPlanet = tvPlanet;
    this.tvPlanetInfo = tvPlanetInfo;
    this.tvRead = tvRead;
    this.tvTip = tvTip;
    this.tvTopic = tvTopic;
    this.tvWarmCount = tvWarmCount;
  }

  /**
   * Returns the same FrameLayout on every call; every public field is a descendant of this view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment. With a null parent,
   * LayoutInflater builds no parent-specific layout params for the root, so its layout_*
   * attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's own root
    // rather than the parent. A non-null parent here only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_voice_detail, parent, false);
    // Attaching is done by hand, after inflation but before bind runs. If bind then throws for a
    // missing view, the root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so that a tree inflated by other means can be wrapped. rootView must contain every ID
   * checked below somewhere beneath it.
   */
  @NonNull
  public static ActivityVoiceDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its ID.
    int id;
    // The block can only be left by break or by the return at its end. The code after it therefore
    // runs only when a lookup returned null.
    missingId: {
      id = R.ViewIds.adBanner;
      // findChildViewById searches below the root and returns null when no view has this ID. Its
      // generic result is cast to the declared type, so a view with the right ID but the wrong
      // class fails with a ClassCastException rather than the missing-view message.
      Banner adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // The lookup order only decides which ID the error reports. If both adBanner and appBar are
      // absent, only adBanner is named, because the first break skips everything after it.
      id = R.ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.ViewIds.articlerl;
      ArticleRl articlerl = ViewBindings.findChildViewById(rootView, id);
      if (articlerl == null) {
        break missingId;
      }

      id = R.ViewIds.c_layout;
      CoordinatorLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.ViewIds.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.ViewIds.ctwiwv;
      CollapsingToolbarWidthIconWithVGLayout ctwiwv = ViewBindings.findChildViewById(rootView, id);
      if (ctwiwv == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.dt_collect;
      DrawableText dtCollect = ViewBindings.findChildViewById(rootView, id);
      if (dtCollect == null) {
        break missingId;
      }

      id = R.ViewIds.dt_comment;
      DrawableText dtComment = ViewBindings.findChildViewById(rootView, id);
      if (dtComment == null) {
        break missingId;
      }

      id = R.ViewIds.dt_warm;
      DrawableText dtWarm = ViewBindings.findChildViewById(rootView, id);
      if (dtWarm == null) {
        break missingId;
      }

      id = R.ViewIds.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.follow;
      FollowButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.ViewIds.include1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // The included root is wrapped at once, so any exception from IncludeDataEmptyBinding.bind
      // surfaces here, before later IDs such as iv_back are checked.
      IncludeDataEmptyBinding binding_include1 = IncludeDataEmptyBinding.bind(include1);

      id = R.ViewIds.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Same handling for the second inclusion; a failure here likewise stops the sequence before
      // iv_back.
      IncludeDataEmptyBinding binding_include2 = IncludeDataEmptyBinding.bind(include2);

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.ViewIds.iv_enter_gray;
      ImageView ivEnterGray = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterGray == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_planet;
      CircleImageView ivPlanet = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.rl_planet;
      RelativeLayout rlPlanet = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.rv_icon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.ViewIds.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.ViewIds.tv_planet;
      TextView tvPlanet = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.tv_planet_info;
      TextView tvPlanetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.ViewIds.tv_warm_count;
      TextView tvWarmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmCount == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is always
      // reported ahead of a wrong root type. The arguments must follow the constructor's parameter
      // order exactly.
      return new ActivityVoiceDetailBinding((FrameLayout) rootView, adBanner, appBar, articlerl,
          cLayout, cl, ctwiwv, divider, dtCollect, dtComment, dtWarm, fakeStatusBar, follow, group,
          binding_include1, binding_include2, ivBack, ivEnter, ivEnterGray, ivIcon, ivMore,
          ivPlanet, lottie, recyclerView, rlPlanet, rvIcon, rvImage, scrollView, srl, toolbar,
          tvCommentCount, tvContent, tvEdit, tvPlanet, tvPlanetInfo, tvRead, tvTip, tvTopic,
          tvWarmCount);
    }
    // Converts the numeric ID left in id into its resource name, in the package:type/entry form,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only for a required view absent from the tree. A binding is never returned with any
    // of its fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
