/*
 * Holds direct references to the title bar's six required children, so callers can set them
 * without repeated lookups. Both inflate overloads inflate the layout detached and pass its root
 * to bind. bind checks each child in a fixed order and only then casts the root to RelativeLayout.
 * The first missing child aborts with a NullPointerException that names its resource.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformUiTitleBarBinding implements ViewBinding {
  /**
   * This is the same object bind received, kept as a RelativeLayout so getRoot can return that
   * type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View ivTitleDivide;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightText;

  private PlatformUiTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivRight, @NonNull View ivTitleDivide, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvLeftText, @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.image = image;
    this.ivRight = ivRight;
    this.ivTitleDivide = ivTitleDivide;
    this.tvCenterTitle = tvCenterTitle;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformUiTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container builds LayoutParams for the root, so any layout_ attributes on
    // the root take no effect until someone adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformUiTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to
    // parent, while the add is left to the step below, so attaching happens only once.
    View root = inflater.inflate(R.layout.platform_ui_title_bar, parent, false);
    // A true flag needs a non-null parent, and the root is appended after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformUiTitleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_title_divide;
      View ivTitleDivide = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDivide == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with a missing-ID error.
      return new PlatformUiTitleBarBinding((RelativeLayout) rootView, image, ivRight,
          ivTitleDivide, tvCenterTitle, tvLeftText, tvRightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
