/*
 * Binds the dynamic_activity_topic layout, rooted at a ConstraintLayout, to fifteen required child
 * references covering an app bar, toolbar buttons, a tab layout, a refresh layout and a ViewPager.
 * Both inflate overloads lead into bind, which checks each child in turn and wraps the included
 * section in its own IncludeDataEmptyBinding before calling the private constructor. A missing
 * child stops the bind with a NullPointerException naming that child's ID, so a caller never
 * receives a partly filled binding.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout;
import com.obtenia.ydlcommon.view.FollowButton;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.welreno.dynamic.R;

public final class DynamicActivityTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout cLayout;

  @NonNull
  public final CollapsingToolbarWidthIconWithVGLayout ctwiwv;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ImageButton ibPublish;

  /**
   * Holds a nested binding rather than the raw view. bind hands the child found under
   * R.ViewIds.include to IncludeDataEmptyBinding.bind, so the inner views of that section are
   * reached through this object.
   */
  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final IndicatorTabLayout itlTab;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPlanet;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager vp;

  /**
   * Reachable only from bind after every lookup has succeeded, which is what backs the NonNull
   * annotations on the public fields.
   */
  private DynamicActivityTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout cLayout,
      @NonNull CollapsingToolbarWidthIconWithVGLayout ctwiwv, @NonNull View fakeStatusBar,
      @NonNull FollowButton follow, @NonNull ImageButton ibBack, @NonNull ImageButton ibMore,
      @NonNull ImageButton ibPublish, @NonNull IncludeDataEmptyBinding include,
      @NonNull IndicatorTabLayout itlTab, @NonNull SmartRefreshLayout srl,
      @NonNull Toolbar toolbar, @NonNull TextView tvPlanet, @NonNull View view,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cLayout = cLayout;
    this.ctwiwv = ctwiwv;
    this.fakeStatusBar = fakeStatusBar;
    this.follow = follow;
    this.ibBack = ibBack;
    this.ibMore = ibMore;
    this.ibPublish = ibPublish;
    this.include = include;
    this.itlTab = itlTab;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvPlanet = tvPlanet;
    this.view = view;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve the root's layout params. Adding to it is a separate
    // step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dynamic_activity_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters for diagnostics. id is set just before each search, so when several views
   * are missing, the exception reports the earliest in this sequence, which starts with appBar.
   */
  @NonNull
  public static DynamicActivityTopicBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the ID of the view that was not found.
    int id;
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

      id = R.ViewIds.include;
      // The included layout is first checked as a plain View, so its absence is reported under
      // R.ViewIds.include before any nested binding is attempted.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs inside the labeled block, between the include check and the itl_tab
      // lookup. Whatever it does on its own failure therefore happens before the remaining six
      // lookups run.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.ViewIds.itl_tab;
      IndicatorTabLayout itlTab = ViewBindings.findChildViewById(rootView, id);
      if (itlTab == null) {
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

      id = R.ViewIds.tv_planet;
      TextView tvPlanet = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.ViewIds.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The constructor stores binding_include, not the
      // raw include view.
      return new DynamicActivityTopicBinding((ConstraintLayout) rootView, appBar, cLayout, ctwiwv,
          fakeStatusBar, follow, ibBack, ibMore, ibPublish, binding_include, itlTab, srl, toolbar,
          tvPlanet, view, vp);
    }
    // Reached only through a break. getResourceName turns the saved integer into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
