/*
 * Binds the item_ad_banner layout, a LinearLayout root with one required ImageView, iv_banner.
 * inflate reads the layout, can attach it to a parent, and calls bind. bind looks up iv_banner and
 * throws a NullPointerException naming it when it is absent.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemAdBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  private ItemAdBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This is detached inflation; the caller attaches the returned root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
    // A non-null parent is needed when attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    missingId: {
      id = R.ViewIds.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast is done only once iv_banner is found; a root that is not a LinearLayout gives
      // ClassCastException.
      return new ItemAdBannerBinding((LinearLayout) rootView, ivBanner);
    }
    // getResourceName expands the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
