/*
 * Binds the platform_default_refresh_header layout, a FrameLayout root containing one ImageView,
 * iv_progress. The inflate overloads inflate the layout detached, attach it on request and call
 * bind, which returns the binding or throws when the image is missing.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformDefaultRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  private PlatformDefaultRefreshHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDefaultRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDefaultRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.platform_default_refresh_header, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDefaultRefreshHeaderBinding bind(@NonNull View rootView) {
    // With only one required child, the lookup and the missing-ID error are written inline instead
    // of in a labeled block.
    int id = R.id.iv_progress;
    ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
    if (ivProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so bind on a root of any other type throws
    // ClassCastException.
    return new PlatformDefaultRefreshHeaderBinding((FrameLayout) rootView, ivProgress);
  }
}
