/*
 * Binds the dynamic_visible_range layout, whose root is a ConstraintLayout holding a plain View
 * named line, the TextViews tvClose and tvVisibleTitle, and the RecyclerView visibleRv. A binding
 * comes from inflate followed by bind, or from bind alone on an existing tree; bind either returns
 * a binding with all four children set or throws naming the first one it could not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicVisibleRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class placed under R.id.line is accepted by the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvVisibleTitle;

  @NonNull
  public final RecyclerView visibleRv;

  private DynamicVisibleRangeBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvClose, @NonNull TextView tvVisibleTitle,
      @NonNull RecyclerView visibleRv) {
    this.rootView = rootView;
    this.line = line;
    this.tvClose = tvClose;
    this.tvVisibleTitle = tvVisibleTitle;
    this.visibleRv = visibleRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicVisibleRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicVisibleRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachment happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_visible_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicVisibleRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run line, tv_close, tv_visible_title, visible_rv; on the first null the block is left
    // and id names that view in the exception.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_visible_title;
      TextView tvVisibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleTitle == null) {
        break missingId;
      }

      id = R.id.visible_rv;
      RecyclerView visibleRv = ViewBindings.findChildViewById(rootView, id);
      if (visibleRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException.
      return new DynamicVisibleRangeBinding((ConstraintLayout) rootView, line, tvClose,
          tvVisibleTitle, visibleRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
