/*
 * Wraps the comment item layout and holds typed references to its avatar, name, info line, two
 * labels, content text and the chat, like and reply text views. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves each child by id in a fixed order and throws on
 * the first one that is absent, so a returned binding always has every field set.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.welreno.dynamic.R;

public final class ItemCommentBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot; unlike the children it is not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivIcon,
      @NonNull TextView tvChat, @NonNull TextView tvContent, @NonNull TextView tvInfo,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLike,
      @NonNull TextView tvName, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvChat = tvChat;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; that happens in the next step, so the returned root is the item
    // itself and not the parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // If iv_icon and tv_reply are both absent, only iv_icon is reported, because the block exits
      // at the first null.
      id = R.ViewIds.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The root is cast only after all nine children were found, so a wrong root type surfaces as
      // ClassCastException at this point.
      return new ItemCommentBinding((ConstraintLayout) rootView, ivIcon, tvChat, tvContent, tvInfo,
          tvLabel1, tvLabel2, tvLike, tvName, tvReply);
    }
    // The name is resolved only on failure, from whichever id the last lookup set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
