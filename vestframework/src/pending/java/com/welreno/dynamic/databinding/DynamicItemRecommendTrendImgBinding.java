/*
 * Binds the single-image layout dynamic_item_recommend_trend_img, whose root is a
 * SquareRelativeLayout holding one required ImageView. inflate hands the inflated root to bind,
 * which resolves that image view or throws with the name of its id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;
import com.welreno.dynamic.R.ViewIds;
import com.welreno.dynamic.common.view.SquareRelativeLayout;

public final class DynamicItemRecommendTrendImgBinding implements ViewBinding {
  /**
   * Typed as SquareRelativeLayout, so getRoot exposes that class directly, and the cast in bind
   * requires the layout root to be one.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView itemReconmmendTrendImgIv1;

  private DynamicItemRecommendTrendImgBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView itemReconmmendTrendImgIv1) {
    this.rootView = rootView;
    this.itemReconmmendTrendImgIv1 = itemReconmmendTrendImgIv1;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemRecommendTrendImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemRecommendTrendImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the later addView. The parent is still used for layout params,
    // and a true flag with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.dynamic_item_recommend_trend_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemRecommendTrendImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_reconmmend_trend_img_iv1;
      ImageView itemReconmmendTrendImgIv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemReconmmendTrendImgIv1 == null) {
        break missingId;
      }

      return new DynamicItemRecommendTrendImgBinding((SquareRelativeLayout) rootView,
          itemReconmmendTrendImgIv1);
    }
    // Reached only after the break, with id still set to item_reconmmend_trend_img_iv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
