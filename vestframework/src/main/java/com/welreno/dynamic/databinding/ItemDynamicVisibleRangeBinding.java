/*
 * Wraps one row of a visible-range list, made of a text label and an ImageView beside it inside a
 * RelativeLayout root. inflate builds the layout and passes the root to bind. bind resolves both
 * children by id, or throws naming the first one that is absent.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemDynamicVisibleRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVisibleItem;

  /**
   * Despite its name this is an ImageView, and the layout must declare it as one for the typed
   * lookup to fit.
   */
  @NonNull
  public final ImageView tvVisibleSelected;

  private ItemDynamicVisibleRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvVisibleItem, @NonNull ImageView tvVisibleSelected) {
    this.rootView = rootView;
    this.tvVisibleItem = tvVisibleItem;
    this.tvVisibleSelected = tvVisibleSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicVisibleRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicVisibleRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent layout params apply, but the row is attached only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_dynamic_visible_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicVisibleRangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The label is checked before the selection image, so if both are absent the message names
      // tv_visible_item.
      id = R.ViewIds.tv_visible_item;
      TextView tvVisibleItem = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleItem == null) {
        break missingId;
      }

      id = R.ViewIds.tv_visible_selected;
      ImageView tvVisibleSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleSelected == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; the root must be a RelativeLayout.
      return new ItemDynamicVisibleRangeBinding((RelativeLayout) rootView, tvVisibleItem,
          tvVisibleSelected);
    }
    // id holds whichever of the two ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
