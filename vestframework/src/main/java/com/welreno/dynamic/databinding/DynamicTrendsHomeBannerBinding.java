/*
 * Binds the views of the dynamic_trends_home_banner layout: a FrameLayout root holding a Banner
 * and an ImageView, imgSingle. Inflation by either overload leads into bind, which finds both
 * children, keeps them in final fields and returns the binding, or throws naming the first one it
 * could not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.banner.Banner;
import com.welreno.dynamic.R;

public final class DynamicTrendsHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView imgSingle;

  private DynamicTrendsHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull ImageView imgSingle) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgSingle = imgSingle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTrendsHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicTrendsHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root; attaching,
    // if requested, is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_trends_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicTrendsHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.ViewIds.img_single;
      ImageView imgSingle = ViewBindings.findChildViewById(rootView, id);
      if (imgSingle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot's return type; another root type fails
      // this cast.
      return new DynamicTrendsHomeBannerBinding((FrameLayout) rootView, banner, imgSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
