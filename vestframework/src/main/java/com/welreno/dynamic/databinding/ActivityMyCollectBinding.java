/*
 * Binds the my-collect layout. inflate builds its view tree and passes it to bind, which looks up
 * six views by id in order. bind returns an instance holding them, or throws naming the first id
 * it could not find. Instances exist only through bind, so every public field is non-null, and the
 * root must be a FrameLayout.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;

public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarComplex;

  @NonNull
  public final ArticleRl articlerl;

  @NonNull
  public final IndicatorTabLayout iTab;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager vp;

  /**
   * Reached only from bind, after all six lookups returned non-null views.
   */
  private ActivityMyCollectBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarComplex, @NonNull ArticleRl articlerl,
      @NonNull IndicatorTabLayout iTab, @NonNull SmartRefreshLayout srl,
      @NonNull TitleBar titleBar, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appbarComplex = appbarComplex;
    this.articlerl = articlerl;
    this.iTab = iTab;
    this.srl = srl;
    this.titleBar = titleBar;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is this layout's own root,
    // and a non-null parent only supplies layout params. If attachToParent asks for addView,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // A break from this block skips the return and leaves id set to the lookup that failed.
    // appbar_complex is checked first, so if it and title_bar are both missing, only
    // appbar_complex is reported.
    missingId: {
      id = R.ViewIds.appbar_complex;
      AppBarLayout appbarComplex = ViewBindings.findChildViewById(rootView, id);
      if (appbarComplex == null) {
        break missingId;
      }

      id = R.ViewIds.articlerl;
      ArticleRl articlerl = ViewBindings.findChildViewById(rootView, id);
      if (articlerl == null) {
        break missingId;
      }

      id = R.ViewIds.i_tab;
      IndicatorTabLayout iTab = ViewBindings.findChildViewById(rootView, id);
      if (iTab == null) {
        break missingId;
      }

      id = R.ViewIds.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.ViewIds.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.ViewIds.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityMyCollectBinding((FrameLayout) rootView, appbarComplex, articlerl, iTab,
          srl, titleBar, vp);
    }
    // Builds the message from the resource name of the failing id, so a layout change that drops
    // one of these views shows up as this exception when bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
