/*
 * Binds the publish image item, whose root is a SquareRelativeLayout holding three ImageViews:
 * itemPublishCancelIv, itemPublishDefultIv and itemPublishIv. inflate builds the tree and calls
 * bind, which finds the three views by ID in that order and throws on the first that is missing.
 * getRoot returns the root typed as SquareRelativeLayout, so callers need no cast.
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

import com.obtenia.ydlcommon.view.SquareRelativeLayout;
import com.welreno.dynamic.R;

public final class DynamicPublishImgItemBinding implements ViewBinding {
  /**
   * bind casts the given root to SquareRelativeLayout, so this binding only accepts trees whose
   * root is that class.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView itemPublishCancelIv;

  @NonNull
  public final ImageView itemPublishDefultIv;

  @NonNull
  public final ImageView itemPublishIv;

  private DynamicPublishImgItemBinding(@NonNull SquareRelativeLayout rootView,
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
  public static DynamicPublishImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicPublishImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the item root and its cast succeeds;
    // attaching happens next only when requested.
    View root = inflater.inflate(R.layout.dynamic_publish_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicPublishImgItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, with item_publish_iv missing, the first two lookups succeed and id is left at
    // item_publish_iv's ID, so the exception names it.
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

      return new DynamicPublishImgItemBinding((SquareRelativeLayout) rootView, itemPublishCancelIv,
          itemPublishDefultIv, itemPublishIv);
    }
    // The message carries the resource name rather than the numeric ID, which makes the missing
    // view identifiable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
