/*
 * Binds the trend image ad layout, whose RelativeLayout root holds one required ImageView. The
 * inflate overloads build the layout and pass its root to bind. bind returns an instance when the
 * image view is found, and otherwise throws a NullPointerException carrying that id's resource
 * name.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemTrendImagAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemTrendImgIv1;

  private DynamicItemTrendImagAdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemTrendImgIv1) {
    this.rootView = rootView;
    this.itemTrendImgIv1 = itemTrendImgIv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTrendImagAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemTrendImagAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root detached while still using parent for layout params. It is
    // added to parent next only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_trend_imag_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemTrendImagAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_trend_img_iv1;
      ImageView itemTrendImgIv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendImgIv1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with any other root type would fail here
      // with ClassCastException.
      return new DynamicItemTrendImagAdBinding((RelativeLayout) rootView, itemTrendImgIv1);
    }
    // id can only be R.id.item_trend_img_iv1 here, because it is the single lookup performed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
