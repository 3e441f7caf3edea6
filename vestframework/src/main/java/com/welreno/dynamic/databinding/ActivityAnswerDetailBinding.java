/*
 * Turns activity_answer_detail into a single object whose public fields are its views, each found
 * once. inflate builds the view tree and passes its root to bind. bind walks the ids in field
 * order and builds the binding only when every view is found. Each include is wrapped in an
 * IncludeDataEmptyBinding, so the empty-data views are reached through include1 and include2.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;

/**
 * Holds the views of activity_answer_detail, looked up once in bind. The two includes are the
 * empty-data layout: include1 over the whole page, include2 under the comment list.
 */
public final class ActivityAnswerDetailBinding implements ViewBinding {
  /**
   * The layout's top view, a FrameLayout, kept private; getRoot returns it so the caller can show
   * the whole page.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view whose id matches its name, snake_case becoming camelCase
   * (app_bar to appBar, tv_label_1 to tvLabel1); none is null once bind has returned.
   */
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
  public final DrawableText dtCollect;

  @NonNull
  public final DrawableText dtComment;

  @NonNull
  public final DrawableText dtWarm;

  /**
   * Typed as plain View, so the layout may use any view class for it; bind only checks that it
   * exists.
   */
  @NonNull
  public final View fakeStatusBar;

  /**
   * Holds a binding, not a view: built from the view with id include_1, and its own fields give
   * the included layout's views.
   */
  @NonNull
  public final IncludeDataEmptyBinding include1;

  @NonNull
  public final IncludeDataEmptyBinding include2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check.
   */
  private ActivityAnswerDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull ArticleRl articlerl, @NonNull CoordinatorLayout cLayout, @NonNull ConstraintLayout cl, @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv, @NonNull DrawableText dtCollect, @NonNull DrawableText dtComment, @NonNull DrawableText dtWarm, @NonNull View fakeStatusBar, @NonNull IncludeDataEmptyBinding include1, @NonNull IncludeDataEmptyBinding include2, @NonNull ImageView ivBack, @NonNull CircleImageView ivIcon, @NonNull ImageView ivMore, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout srl, @NonNull Toolbar toolbar, @NonNull TextView tvChat, @NonNull TextView tvCommentCount, @NonNull TextView tvContent, @NonNull TextView tvEdit, @NonNull TextView tvInfo, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articlerl = articlerl;
    this.cLayout = cLayout;
    this.cl = cl;
    this.ctwiwv = ctwiwv;
    this.dtCollect = dtCollect;
    this.dtComment = dtComment;
    this.dtWarm = dtWarm;
    this.fakeStatusBar = fakeStatusBar;
    this.include1 = include1;
    this.include2 = include2;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvChat = tvChat;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvEdit = tvEdit;
    this.tvInfo = tvInfo;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout attributes from the
    // XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the view stays unattached, so the layout's root is
    // returned; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_answer_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, so attaching
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the thrown exception. */
  @NonNull
  public static ActivityAnswerDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it still holds the id that was not
    // found.
    int id;
    // A break from anywhere in this labelled block jumps past the return straight to the throw;
    // finding every view is the only way out through the return.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, not the root itself, so no field can
      // hold the root.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in field order, so the first gap decides the error: if both iv_more and
      // tv_name are missing, iv_more is the one named.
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

      id = R.id.dt_comment;
      DrawableText dtComment = ViewBindings.findChildViewById(rootView, id);
      if (dtComment == null) {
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

      id = R.id.include_1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // The included layout is wrapped as soon as its view is found; later fields never see the
      // bare include view.
      IncludeDataEmptyBinding binding_include1 = IncludeDataEmptyBinding.bind(include1);

      id = R.id.include_2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The second include is wrapped the same way, giving a separate binding for the empty-data
      // layout under the list.
      IncludeDataEmptyBinding binding_include2 = IncludeDataEmptyBinding.bind(include2);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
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

      // The root must be a FrameLayout, or this cast throws ClassCastException; the arguments must
      // follow the constructor's order, since several share a type.
      return new ActivityAnswerDetailBinding((FrameLayout) rootView, appBar, articlerl, cLayout, cl, ctwiwv, dtCollect, dtComment, dtWarm, fakeStatusBar, binding_include1, binding_include2, ivBack, ivIcon, ivMore, recyclerView, scrollView, srl, toolbar, tvChat, tvCommentCount, tvContent, tvEdit, tvInfo, tvLabel1, tvLabel2, tvName);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in, for
    // example, id/tv_chat.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so a layout missing any required view fails at bind time
    // rather than later when that view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
