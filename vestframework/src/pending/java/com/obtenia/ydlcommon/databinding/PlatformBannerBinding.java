/*
 * Binds the platform_banner layout: a LinearLayout root and eleven child views, among them a
 * BannerViewPager, a default ImageView, a title, and several indicator containers and TextViews.
 * The inflate overloads inflate the layout, add it to parent only on request, and delegate to
 * bind. bind searches the eleven IDs in field order. It builds the binding only if all are
 * present, and otherwise throws with the name of the first missing ID, so every public field of an
 * instance is non-null.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.view.banner.view.BannerViewPager;

public final class PlatformBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ImageView bannerDefaultImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final LinearLayout bottomCircleIndicator;

  @NonNull
  public final LinearLayout circleIndicator;

  @NonNull
  public final LinearLayout indicatorInside;

  @NonNull
  public final TextView numIndicator;

  @NonNull
  public final TextView numIndicatorInside;

  @NonNull
  public final RelativeLayout rlIndicatorLayout;

  @NonNull
  public final LinearLayout titleView;

  /**
   * Takes the views in the same order bind finds them. Keep the arguments in step with bind: many
   * share a type, so swapping two LinearLayout or TextView arguments would still compile.
   */
  private PlatformBannerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull ImageView bannerDefaultImage,
      @NonNull TextView bannerTitle, @NonNull BannerViewPager bannerViewPager,
      @NonNull LinearLayout bottomCircleIndicator, @NonNull LinearLayout circleIndicator,
      @NonNull LinearLayout indicatorInside, @NonNull TextView numIndicator,
      @NonNull TextView numIndicatorInside, @NonNull RelativeLayout rlIndicatorLayout,
      @NonNull LinearLayout titleView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerDefaultImage = bannerDefaultImage;
    this.bannerTitle = bannerTitle;
    this.bannerViewPager = bannerViewPager;
    this.bottomCircleIndicator = bottomCircleIndicator;
    this.circleIndicator = circleIndicator;
    this.indicatorInside = indicatorInside;
    this.numIndicator = numIndicator;
    this.numIndicatorInside = numIndicatorInside;
    this.rlIndicatorLayout = rlIndicatorLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.platform_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so any break leaves the failing ID in place for the message
    // after the block.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerDefaultImage;
      ImageView bannerDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerDefaultImage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bannerViewPager;
      // The result is assigned as BannerViewPager, so the bannerViewPager element must be that
      // class or a subclass, or the assignment throws ClassCastException.
      BannerViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      // Resource names mix styles while the fields are camelCase: bottom_circleIndicator maps to
      // bottomCircleIndicator and rl_indicator_layout to rlIndicatorLayout, while IDs such as
      // bannerTitle keep their spelling.
      id = R.id.bottom_circleIndicator;
      LinearLayout bottomCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomCircleIndicator == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      LinearLayout circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.indicatorInside;
      LinearLayout indicatorInside = ViewBindings.findChildViewById(rootView, id);
      if (indicatorInside == null) {
        break missingId;
      }

      id = R.id.numIndicator;
      TextView numIndicator = ViewBindings.findChildViewById(rootView, id);
      if (numIndicator == null) {
        break missingId;
      }

      id = R.id.numIndicatorInside;
      TextView numIndicatorInside = ViewBindings.findChildViewById(rootView, id);
      if (numIndicatorInside == null) {
        break missingId;
      }

      id = R.id.rl_indicator_layout;
      RelativeLayout rlIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new PlatformBannerBinding((LinearLayout) rootView, bannerContainer, bannerDefaultImage,
          bannerTitle, bannerViewPager, bottomCircleIndicator, circleIndicator, indicatorInside,
          numIndicator, numIndicatorInside, rlIndicatorLayout, titleView);
    }
    // If, say, numIndicator is missing, the lookups from bannerContainer through indicatorInside
    // have already succeeded and the last three are skipped. The message then names numIndicator's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
