/*
 * Wraps the view tree of the comment-detail layout and keeps direct references to seventeen views
 * inside it, so callers need no repeated lookups. inflate builds the tree from the layout and
 * hands it to bind. bind looks up each view by id in a fixed order and either returns a fully
 * populated instance or throws, naming the first id it could not find. The constructor is private
 * and only bind calls it, so every public field of an instance is non-null. The root must be a
 * FrameLayout, since bind casts it.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;

public final class ActivityCommentDetailBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept with its FrameLayout type so getRoot's callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArticleRl articlerl;

  @NonNull
  public final ConstraintLayout clComment;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references;
   * it still has an id and is found in bind like any other view.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final ImageFilterView ivIcon1;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final DrawableText tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all
   * seventeen lookups returned non-null views.
   */
  private ActivityCommentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ArticleRl articlerl, @NonNull ConstraintLayout clComment, @NonNull Group group,
      @NonNull ImageView ivBack, @NonNull ImageFilterView ivIcon,
      @NonNull ImageFilterView ivIcon1, @NonNull ImageView ivMore,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull SmartRefreshLayout srl, @NonNull TextView tvContent, @NonNull TextView tvContent1,
      @NonNull TextView tvInfo, @NonNull TextView tvInfo1, @NonNull DrawableText tvLike,
      @NonNull TextView tvName, @NonNull TextView tvName1) {
    this.rootView = rootView;
    this.articlerl = articlerl;
    this.clComment = clComment;
    this.group = group;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivIcon1 = ivIcon1;
    this.ivMore = ivMore;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.srl = srl;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvInfo = tvInfo;
    this.tvInfo1 = tvInfo1;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvName1 = tvName1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is never
    // attached; use the three-argument form when either is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself while still letting a
    // non-null parent supply layout params. Attaching is done by addView below, so bind always
    // receives this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each success path returns from inside this labeled block; a break jumps past that return to
    // the exception code below, with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so the exception reports the right view. If several views are
      // missing, the one earliest in this order is reported; for example, if tv_info and tv_name
      // are both absent, the message names tv_info.
      id = R.ViewIds.articlerl;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when no view has that id. The result is cast to the declared type, so a view
      // of another class with this id fails with a ClassCastException instead of reaching the null
      // check.
      ArticleRl articlerl = ViewBindings.findChildViewById(rootView, id);
      if (articlerl == null) {
        break missingId;
      }

      id = R.ViewIds.cl_comment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon_1;
      ImageFilterView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info_1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_like;
      DrawableText tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name_1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout; it
      // runs only after all views were found.
      return new ActivityCommentDetailBinding((FrameLayout) rootView, articlerl, clComment, group,
          ivBack, ivIcon, ivIcon1, ivMore, recyclerView, scrollView, srl, tvContent, tvContent1,
          tvInfo, tvInfo1, tvLike, tvName, tvName1);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message; this line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
