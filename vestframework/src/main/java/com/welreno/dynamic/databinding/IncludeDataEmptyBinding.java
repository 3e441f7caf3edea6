/*
 * Binds the include_data_empty layout, whose root is a NestedScrollView, to an image, two text
 * views and scrollView, which is the root itself. bind finds iv_empty, casts the root, and then
 * finds tv_empty and tv_empty_button. An absent id throws a NullPointerException that names it.
 * The fragment bindings above call bind on their include view, so these checks run inside theirs.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class IncludeDataEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * This is not looked up: bind casts the root, so scrollView and getRoot() are one object.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyButton;

  private IncludeDataEmptyBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivEmpty,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyButton) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.scrollView = scrollView;
    this.tvEmpty = tvEmpty;
    this.tvEmptyButton = tvEmptyButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_data_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDataEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order iv_empty, tv_empty, tv_empty_button, and id keeps the last one
    // tried.
    missingId: {
      id = R.ViewIds.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The cast sits between lookups. With a wrong root type and iv_empty absent, the result is a
      // NullPointerException. With iv_empty present, the result is a ClassCastException before
      // tv_empty is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.tv_empty_button;
      TextView tvEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyButton == null) {
        break missingId;
      }

      return new IncludeDataEmptyBinding((NestedScrollView) rootView, ivEmpty, scrollView, tvEmpty,
          tvEmptyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
