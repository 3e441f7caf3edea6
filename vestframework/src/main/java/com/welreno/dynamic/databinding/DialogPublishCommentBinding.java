/*
 * Exposes the views of the dialog_publish_comment layout as final typed fields: a ConstraintLayout
 * root holding a divider, an EmoticonPickerView, an EditText, two ImageViews and a publish
 * TextView. Callers get an instance either from inflate, which inflates the layout and delegates
 * to bind, or from bind directly on an already-inflated view. bind checks the six children in a
 * fixed order and stops at the first missing one, so a binding exists only when every field is
 * non-null.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;

public final class DialogPublishCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EmoticonPickerView emojiPv;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final TextView tvPublish;

  private DialogPublishCommentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EmoticonPickerView emojiPv, @NonNull EditText et, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivZoom, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.divider = divider;
    this.emojiPv = emojiPv;
    this.et = et;
    this.ivEmoji = ivEmoji;
    this.ivZoom = ivZoom;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublishCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublishCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, not the parent,
    // while the parent still supplies layout params. Attaching is then done by hand, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_publish_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublishCommentBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.emoji_pv;
      EmoticonPickerView emojiPv = ViewBindings.findChildViewById(rootView, id);
      if (emojiPv == null) {
        break missingId;
      }

      id = R.ViewIds.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.ViewIds.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.ViewIds.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.ViewIds.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root of another class fails here
      // with ClassCastException rather than with the missing-view exception.
      return new DialogPublishCommentBinding((ConstraintLayout) rootView, divider, emojiPv, et,
          ivEmoji, ivZoom, tvPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
