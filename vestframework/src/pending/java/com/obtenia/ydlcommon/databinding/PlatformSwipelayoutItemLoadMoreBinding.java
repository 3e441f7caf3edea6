/*
 * Binds the platform_swipelayout_item_load_more layout, a RelativeLayout root with a ProgressBar
 * and a TextView, to typed fields. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind returns a binding only if both children are present, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformSwipelayoutItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar itemLoadPb;

  @NonNull
  public final TextView itemLoadTv;

  private PlatformSwipelayoutItemLoadMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar itemLoadPb, @NonNull TextView itemLoadTv) {
    this.rootView = rootView;
    this.itemLoadPb = itemLoadPb;
    this.itemLoadTv = itemLoadTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformSwipelayoutItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformSwipelayoutItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView attaches it afterwards and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_swipelayout_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformSwipelayoutItemLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // item_load_pb is checked before item_load_tv, so if both are absent the message names
    // item_load_pb.
    missingId: {
      id = R.id.item_load_pb;
      ProgressBar itemLoadPb = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadPb == null) {
        break missingId;
      }

      id = R.id.item_load_tv;
      TextView itemLoadTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PlatformSwipelayoutItemLoadMoreBinding((RelativeLayout) rootView, itemLoadPb,
          itemLoadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
