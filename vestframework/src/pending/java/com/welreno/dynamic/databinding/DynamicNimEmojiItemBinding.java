/*
 * Binds the emoji-item layout: a RelativeLayout root with an ImageView imgEmoji and a plain View
 * spaceBottom. bind finds both by ID, whether the tree comes from inflate or is passed in
 * directly.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicNimEmojiItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEmoji;

  /**
   * Typed as View, so any widget carrying the space_bottom ID satisfies bind.
   */
  @NonNull
  public final View spaceBottom;

  private DynamicNimEmojiItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgEmoji, @NonNull View spaceBottom) {
    this.rootView = rootView;
    this.imgEmoji = imgEmoji;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicNimEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicNimEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the item root even when a parent is
    // passed. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.dynamic_nim_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicNimEmojiItemBinding bind(@NonNull View rootView) {
    int id;
    // imgEmoji is looked up before space_bottom, so when both are absent the exception names
    // imgEmoji.
    missingId: {
      id = R.id.imgEmoji;
      ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      View spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new DynamicNimEmojiItemBinding((RelativeLayout) rootView, imgEmoji, spaceBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
