/*
 * Binds the children of the platform_ui_jump_text_view layout, two ImageViews and two TextViews
 * under a LinearLayout root, to public final fields. Both inflate overloads end in bind, which
 * fetches each child by id in declaration order. If a child is absent, bind throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformUiJumpTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgReddot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightText;

  /**
   * Only bind calls this, and only after every lookup has produced a non-null view.
   */
  private PlatformUiJumpTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgReddot, @NonNull ImageView ivIcon, @NonNull TextView tvLeftText,
      @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.imgReddot = imgReddot;
    this.ivIcon = ivIcon;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformUiJumpTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root then carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformUiJumpTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens
    // afterwards, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.platform_ui_jump_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformUiJumpTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this labelled block and skips the constructor; id was set just
    // before the check, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.img_reddot;
      ImageView imgReddot = ViewBindings.findChildViewById(rootView, id);
      if (imgReddot == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // This cast throws ClassCastException if the root is not a LinearLayout, even when all four
      // children were found.
      return new PlatformUiJumpTextViewBinding((LinearLayout) rootView, imgReddot, ivIcon,
          tvLeftText, tvRightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
