/*
 * Gives typed, final access to the views of the personal-detail layout, so callers do not repeat
 * ID lookups. There are two routes in. The inflate overloads build the view tree and then hand its
 * root to bind, while bind can also be called on a root that is already inflated. bind resolves
 * every child by ID and stops at the first absent one with an exception naming that ID. Otherwise
 * it passes all results to the private constructor, which stores them once. After that an instance
 * only hands out the same view references.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.FollowButton;
import com.welreno.dynamic.R;

/**
 * Every field is final and set only in the private constructor, and bind is the only code that
 * calls that constructor, so a live instance never holds a null view. The fields refer to the
 * views in the tree, not to copies, so edits made through them show on screen.
 */
public final class DynamicActivityPersonalDetailBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, narrowed to ConstraintLayout by the cast there, and it
   * is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout cLayout;

  @NonNull
  public final CircleImageView civPlanet;

  @NonNull
  public final CollapsingToolbarWidthIconWithVGLayout ctwiwv;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FollowButton follow;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so hiding this
   * hides all of them at once. Which views those are is set in the layout resource, not here.
   */
  @NonNull
  public final Group groupFollow;

  @NonNull
  public final Group groupFriend;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ImageButton ibPublish;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFollowKey;

  @NonNull
  public final TextView tvFollowNo;

  @NonNull
  public final TextView tvFriendKey;

  @NonNull
  public final TextView tvFriendNo;

  @NonNull
  public final TextView tvVisitorKey;

  @NonNull
  public final TextView tvVisitorNo;

  /**
   * Arguments are stored in the order bind passes them. Many share a type (eight TextViews, three
   * ImageButtons), so swapping two in the call would still compile but would wire the fields to
   * the wrong views.
   */
  private DynamicActivityPersonalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout cLayout,
      @NonNull CircleImageView civPlanet, @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv,
      @NonNull View fakeStatusBar, @NonNull FollowButton follow, @NonNull Group groupFollow,
      @NonNull Group groupFriend, @NonNull ImageButton ibBack, @NonNull ImageButton ibMore,
      @NonNull ImageButton ibPublish, @NonNull ImageView ivGender, @NonNull ImageView ivHead,
      @NonNull RecyclerView rvList, @NonNull SmartRefreshLayout srl, @NonNull Toolbar toolbar,
      @NonNull TextView tvDesc, @NonNull TextView tvEdit, @NonNull TextView tvFollowKey,
      @NonNull TextView tvFollowNo, @NonNull TextView tvFriendKey, @NonNull TextView tvFriendNo,
      @NonNull TextView tvVisitorKey, @NonNull TextView tvVisitorNo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cLayout = cLayout;
    this.civPlanet = civPlanet;
    this.ctwiwv = ctwiwv;
    this.fakeStatusBar = fakeStatusBar;
    this.follow = follow;
    this.groupFollow = groupFollow;
    this.groupFriend = groupFriend;
    this.ibBack = ibBack;
    this.ibMore = ibMore;
    this.ibPublish = ibPublish;
    this.ivGender = ivGender;
    this.ivHead = ivHead;
    this.rvList = rvList;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvEdit = tvEdit;
    this.tvFollowKey = tvFollowKey;
    this.tvFollowNo = tvFollowNo;
    this.tvFriendKey = tvFriendKey;
    this.tvFriendNo = tvFriendNo;
    this.tvVisitorKey = tvVisitorKey;
    this.tvVisitorNo = tvVisitorNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is left
    // detached, so the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params, and adding is done by hand below. This is because
    // LayoutInflater.inflate returns the parent rather than the layout root when it attaches, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.dynamic_activity_personal_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityPersonalDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing is reported by its ID.
    int id;
    // Each failed lookup leaves the labeled block with break, which skips the return. On success
    // control returns from inside the block, so the code after it runs only on failure. At that
    // point id still holds the ID whose lookup came back null.
    missingId: {
      id = R.ViewIds.appBar;
      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment. A view that has the right ID but the wrong class therefore throws
      // ClassCastException here instead of reaching the null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.ViewIds.c_layout;
      CoordinatorLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.ViewIds.civ_planet;
      CircleImageView civPlanet = ViewBindings.findChildViewById(rootView, id);
      if (civPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.ctwiwv;
      CollapsingToolbarWidthIconWithVGLayout ctwiwv = ViewBindings.findChildViewById(rootView, id);
      if (ctwiwv == null) {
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

      id = R.ViewIds.group_follow;
      Group groupFollow = ViewBindings.findChildViewById(rootView, id);
      if (groupFollow == null) {
        break missingId;
      }

      id = R.ViewIds.group_friend;
      Group groupFriend = ViewBindings.findChildViewById(rootView, id);
      if (groupFriend == null) {
        break missingId;
      }

      id = R.ViewIds.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.ViewIds.ib_more;
      ImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.ViewIds.ib_publish;
      ImageButton ibPublish = ViewBindings.findChildViewById(rootView, id);
      if (ibPublish == null) {
        break missingId;
      }

      id = R.ViewIds.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.ViewIds.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.ViewIds.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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

      id = R.ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.ViewIds.tv_follow_key;
      TextView tvFollowKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowKey == null) {
        break missingId;
      }

      id = R.ViewIds.tv_follow_no;
      TextView tvFollowNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_friend_key;
      TextView tvFriendKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendKey == null) {
        break missingId;
      }

      id = R.ViewIds.tv_friend_no;
      TextView tvFriendNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendNo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_visitor_key;
      TextView tvVisitorKey = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorKey == null) {
        break missingId;
      }

      id = R.ViewIds.tv_visitor_no;
      TextView tvVisitorNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorNo == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout. Otherwise a
      // ClassCastException is thrown, but only after all the child lookups above have succeeded.
      return new DynamicActivityPersonalDetailBinding((ConstraintLayout) rootView, appBar, cLayout,
          civPlanet, ctwiwv, fakeStatusBar, follow, groupFollow, groupFriend, ibBack, ibMore,
          ibPublish, ivGender, ivHead, rvList, srl, toolbar, tvDesc, tvEdit, tvFollowKey,
          tvFollowNo, tvFriendKey, tvFriendNo, tvVisitorKey, tvVisitorNo);
    }
    // Example: if tv_edit is absent, the block exits with id set to R.ViewIds.tv_edit.
    // getResourceName then gives a name of the form package:id/tv_edit, which is appended to the
    // message below. The local variable may share the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate are not forced to catch it.
    // Because lookup stops at the first gap, a second missing view is only reported once the first
    // is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
