/*
 * Binds the trend image layout, whose root is a SquareRelativeLayout holding one required
 * ImageView. The inflate overloads build the layout and give its root to bind. bind returns an
 * instance when the image view is found, and otherwise throws a NullPointerException naming the
 * id. The lookup id is the same one used by DynamicItemTrendImagAdBinding, but it is resolved
 * against a different layout.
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
import com.welreno.dynamic.common.view.SquareRelativeLayout;

public final class DynamicItemTrendImagBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView itemTrendImgIv1;

  private DynamicItemTrendImagBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView itemTrendImgIv1) {
    this.rootView = rootView;
    this.itemTrendImgIv1 = itemTrendImgIv1;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTrendImagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemTrendImagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The view is added to it afterwards when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dynamic_item_trend_imag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemTrendImagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_trend_img_iv1;
      ImageView itemTrendImgIv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendImgIv1 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a SquareRelativeLayout, or ClassCastException is
      // thrown.
      return new DynamicItemTrendImagBinding((SquareRelativeLayout) rootView, itemTrendImgIv1);
    }
    // Reached only through the break, so the message always names R.id.item_trend_img_iv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
