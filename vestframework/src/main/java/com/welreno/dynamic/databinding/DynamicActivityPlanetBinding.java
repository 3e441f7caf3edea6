/*
 * Gives typed, final access to the views of the planet layout, including one nested binding for an
 * included sub-layout. inflate builds the tree without letting the inflater attach it, optionally
 * adds it to a parent, and then calls bind. bind can also be used alone on an already-inflated
 * root. bind looks up each child by ID, converts the included view into its own binding, and
 * builds the instance through the private constructor. It throws as soon as one lookup returns
 * null.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.FollowButton;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.welreno.dynamic.R;

/**
 * Only bind calls the private constructor, and every field is final, so each reference is fixed
 * and non-null once an instance exists.
 */
public final class DynamicActivityPlanetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout cLayout;

  @NonNull
  public final CircleImageView civPlanet;

  /**
   * This is a ConstraintLayout nested below the root, not the root itself. getRoot returns a
   * different object.
   */
  @NonNull
  public final ConstraintLayout clTopic;

  @NonNull
  public final CollapsingToolbarWidthIconWithVGLayout ctwiwv;

  @NonNull
  public final View divider;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibPublish;

  /**
   * Unlike the other fields this holds a binding object, not a View. Code reaches the included
   * layout's views through it rather than through a field here.
   */
  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final IndicatorTabLayout itlTab;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final RecyclerView rvTalk;

  @NonNull
  public final Space space;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final DrawableText tvMemberNo;

  @NonNull
  public final TextView tvTalkTitle;

  @NonNull
  public final ViewPager vp;

  /**
   * The parameter order must match the call at the end of bind. Same-typed neighbours such as
   * rvIcon and rvTalk, or the two Views divider and fakeStatusBar, would still compile if swapped
   * but would bind to the wrong views.
   */
  private DynamicActivityPlanetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout cLayout,
      @NonNull CircleImageView civPlanet, @NonNull ConstraintLayout clTopic,
      @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv, @NonNull View divider,
      @NonNull View fakeStatusBar, @NonNull FollowButton follow, @NonNull Group group,
      @NonNull ImageButton ibBack, @NonNull ImageButton ibPublish,
      @NonNull IncludeDataEmptyBinding include, @NonNull IndicatorTabLayout itlTab,
      @NonNull RecyclerView rvIcon, @NonNull RecyclerView rvTalk, @NonNull Space space,
      @NonNull SmartRefreshLayout srl, @NonNull Toolbar toolbar, @NonNull TextView tvDesc,
      @NonNull DrawableText tvMemberNo, @NonNull TextView tvTalkTitle, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cLayout = cLayout;
    this.civPlanet = civPlanet;
    this.clTopic = clTopic;
    this.ctwiwv = ctwiwv;
    this.divider = divider;
    this.fakeStatusBar = fakeStatusBar;
    this.follow = follow;
    this.group = group;
    this.ibBack = ibBack;
    this.ibPublish = ibPublish;
    this.include = include;
    this.itlTab = itlTab;
    this.rvIcon = rvIcon;
    this.rvTalk = rvTalk;
    this.space = space;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvMemberNo = tvMemberNo;
    this.tvTalkTitle = tvTalkTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityPlanetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root carries no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityPlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned View is the layout root rather than the parent.
    // That root is what bind and the ConstraintLayout cast expect.
    View root = inflater.inflate(R.layout.dynamic_activity_planet, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityPlanetBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing is reported by its ID.
    int id;
    // On any null lookup, break skips the return and lands on the throw below, with id holding the
    // ID that failed.
    missingId: {
      id = R.ViewIds.appBar;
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

      id = R.ViewIds.cl_topic;
      ConstraintLayout clTopic = ViewBindings.findChildViewById(rootView, id);
      if (clTopic == null) {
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

      id = R.ViewIds.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.ViewIds.ib_publish;
      ImageButton ibPublish = ViewBindings.findChildViewById(rootView, id);
      if (ibPublish == null) {
        break missingId;
      }

      id = R.ViewIds.include;
      // The include target is fetched as a plain View and checked for null before it is wrapped.
      // That way a missing include is reported by its own ID, like the other views.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This runs only after the null check, so IncludeDataEmptyBinding.bind always gets a
      // non-null view. Nothing here catches what it throws, and it runs before the later lookups,
      // so a failure inside it is raised before any later missing view would be reported.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.ViewIds.itl_tab;
      IndicatorTabLayout itlTab = ViewBindings.findChildViewById(rootView, id);
      if (itlTab == null) {
        break missingId;
      }

      id = R.ViewIds.rv_icon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.ViewIds.rv_talk;
      RecyclerView rvTalk = ViewBindings.findChildViewById(rootView, id);
      if (rvTalk == null) {
        break missingId;
      }

      id = R.ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      id = R.ViewIds.tv_member_no;
      DrawableText tvMemberNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_talk_title;
      TextView tvTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkTitle == null) {
        break missingId;
      }

      id = R.ViewIds.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed. binding_include is
      // passed in the include slot, not the raw View.
      return new DynamicActivityPlanetBinding((ConstraintLayout) rootView, appBar, cLayout,
          civPlanet, clTopic, ctwiwv, divider, fakeStatusBar, follow, group, ibBack, ibPublish,
          binding_include, itlTab, rvIcon, rvTalk, space, srl, toolbar, tvDesc, tvMemberNo,
          tvTalkTitle, vp);
    }
    // Example: if vp is the only absent view, every earlier lookup succeeds, the block exits with
    // id equal to R.ViewIds.vp, and the message ends with a name of the form package:id/vp.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers see it only at runtime. Only the first missing
    // ID is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
