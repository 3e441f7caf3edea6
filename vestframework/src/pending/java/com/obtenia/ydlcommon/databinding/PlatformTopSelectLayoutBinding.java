/*
 * Binds the platform_top_select_layout layout, a LinearLayout root with left and right sections
 * (each pairing a RelativeLayout, an ImageView and a TextView), a title background, an outer
 * RelativeLayout and a plain line View. inflate creates the tree, optionally attaches it, and
 * calls bind. bind fetches all nine children by id in declaration order and throws a
 * NullPointerException naming the first one missing. The private constructor is reached only after
 * every lookup succeeds, so no field of a returned binding is null.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformTopSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed as a plain View, so any view class with the line_view id satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout rlLeftTop;

  @NonNull
  public final RelativeLayout rlRightTop;

  @NonNull
  public final LinearLayout titleBgLayout;

  @NonNull
  public final RelativeLayout topLayoutRl;

  @NonNull
  public final TextView topLeftTv;

  @NonNull
  public final TextView topRightTv;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private PlatformTopSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull View lineView,
      @NonNull RelativeLayout rlLeftTop, @NonNull RelativeLayout rlRightTop,
      @NonNull LinearLayout titleBgLayout, @NonNull RelativeLayout topLayoutRl,
      @NonNull TextView topLeftTv, @NonNull TextView topRightTv) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.lineView = lineView;
    this.rlLeftTop = rlLeftTop;
    this.rlRightTop = rlRightTop;
    this.titleBgLayout = titleBgLayout;
    this.topLayoutRl = topLayoutRl;
    this.topLeftTv = topLeftTv;
    this.topRightTv = topRightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformTopSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformTopSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only shapes the root's layout params,
    // and addView below needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.platform_top_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformTopSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a null result breaks out of this block with id naming
    // that view. Example: if rl_left_top and top_right_tv are both absent, the loop-free chain
    // stops at rl_left_top, the fourth check, and only it is reported.
    missingId: {
      id = R.id.iv_left;
      // findChildViewById is generic, so a view with this id that is not an ImageView throws
      // ClassCastException here instead of producing null.
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.rl_left_top;
      RelativeLayout rlLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftTop == null) {
        break missingId;
      }

      id = R.id.rl_right_top;
      RelativeLayout rlRightTop = ViewBindings.findChildViewById(rootView, id);
      if (rlRightTop == null) {
        break missingId;
      }

      id = R.id.title_bg_layout;
      LinearLayout titleBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBgLayout == null) {
        break missingId;
      }

      id = R.id.top_layout_rl;
      RelativeLayout topLayoutRl = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutRl == null) {
        break missingId;
      }

      id = R.id.top_left_tv;
      TextView topLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTv == null) {
        break missingId;
      }

      id = R.id.top_right_tv;
      TextView topRightTv = ViewBindings.findChildViewById(rootView, id);
      if (topRightTv == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type, even after all
      // nine children were found.
      return new PlatformTopSelectLayoutBinding((LinearLayout) rootView, ivLeft, ivRight, lineView,
          rlLeftTop, rlRightTop, titleBgLayout, topLayoutRl, topLeftTv, topRightTv);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
