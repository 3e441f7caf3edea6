/*
 * Binds the looper-item layout, whose LinearLayout root must contain a TextView with ID
 * loop_content_before. inflate creates the tree, and bind checks for that one view and wraps it
 * together with the root.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicLooperItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loopContentBefore;

  private DynamicLooperItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loopContentBefore) {
    this.rootView = rootView;
    this.loopContentBefore = loopContentBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicLooperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicLooperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's root and not the parent; a given
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dynamic_looper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicLooperItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block early can only mean loop_content_before was absent,
    // and id still holds its ID for the message.
    missingId: {
      id = R.id.loop_content_before;
      TextView loopContentBefore = ViewBindings.findChildViewById(rootView, id);
      if (loopContentBefore == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DynamicLooperItemBinding((LinearLayout) rootView, loopContentBefore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
