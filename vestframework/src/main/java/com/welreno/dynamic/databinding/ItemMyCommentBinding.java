/*
 * Wraps the "my comment" item layout: an avatar, name, info and content for one comment, a second
 * set with the 1 suffix, a more button, an inner comment container, and two ConstraintLayout
 * helpers, a Group and a Layer. Both inflate overloads inflate the layout and pass the root to
 * bind. bind resolves the twelve children by id in a fixed order and throws naming the first one
 * that is absent, so a returned binding has every field set.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.welreno.dynamic.R;

public final class ItemMyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  /**
   * A ConstraintLayout helper; it is resolved by id like the ordinary views, so the layout must
   * declare it with the id group.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageFilterView ivIcon1;

  @NonNull
  public final ImageView ivMore;

  /**
   * Also a ConstraintLayout helper, looked up by id and required like the others.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  private ItemMyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull Group group, @NonNull CircleImageView ivIcon,
      @NonNull ImageFilterView ivIcon1, @NonNull ImageView ivMore, @NonNull Layer layer,
      @NonNull TextView tvContent, @NonNull TextView tvContent1, @NonNull TextView tvInfo,
      @NonNull TextView tvInfo1, @NonNull TextView tvName, @NonNull TextView tvName1) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.group = group;
    this.ivIcon = ivIcon;
    this.ivIcon1 = ivIcon1;
    this.ivMore = ivMore;
    this.layer = layer;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvInfo = tvInfo;
    this.tvInfo1 = tvInfo1;
    this.tvName = tvName;
    this.tvName1 = tvName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation, so bind always receives the item's own root; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Order runs from cl_comment to tv_name_1; if tv_info_1 and tv_name_1 are both absent, only
      // tv_info_1 is reported.
      id = R.ViewIds.cl_comment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon_1;
      ImageFilterView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info_1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name_1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups passed, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new ItemMyCommentBinding((ConstraintLayout) rootView, clComment, group, ivIcon,
          ivIcon1, ivMore, layer, tvContent, tvContent1, tvInfo, tvInfo1, tvName, tvName1);
    }
    // Resolved only on failure, using the id from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
