/*
 * Binds an item layout, with a SquareRelativeLayout root holding three ImageViews, to typed fields
 * for use as an item view. inflate inflates the layout, optionally adds it to a parent, and
 * delegates to bind. bind looks up the three children in a fixed order and stops at the first one
 * it cannot find, throwing an exception that carries that view's resource name. After binding, the
 * fields give direct access to the views with no further lookups.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;
import com.welreno.dynamic.common.view.SquareRelativeLayout;

public final class PlatformItemPublishImgBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView itemPublishCancelIv;

  @NonNull
  public final ImageView itemPublishDefultIv;

  @NonNull
  public final ImageView itemPublishIv;

  private PlatformItemPublishImgBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView itemPublishCancelIv, @NonNull ImageView itemPublishDefultIv,
      @NonNull ImageView itemPublishIv) {
    this.rootView = rootView;
    this.itemPublishCancelIv = itemPublishCancelIv;
    this.itemPublishDefultIv = itemPublishDefultIv;
    this.itemPublishIv = itemPublishIv;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformItemPublishImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformItemPublishImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters on the root.
    // The explicit addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.platform_item_publish_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformItemPublishImgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, defult, then the main image, and each one sets id before
    // searching. If the first two are found but item_publish_iv is not, the break leaves id on
    // item_publish_iv and the exception names it.
    missingId: {
      id = R.id.item_publish_cancel_iv;
      ImageView itemPublishCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishCancelIv == null) {
        break missingId;
      }

      id = R.id.item_publish_defult_iv;
      ImageView itemPublishDefultIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishDefultIv == null) {
        break missingId;
      }

      id = R.id.item_publish_iv;
      ImageView itemPublishIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishIv == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's root element must be a SquareRelativeLayout or
      // a subclass of it, or ClassCastException follows.
      return new PlatformItemPublishImgBinding((SquareRelativeLayout) rootView,
          itemPublishCancelIv, itemPublishDefultIv, itemPublishIv);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
