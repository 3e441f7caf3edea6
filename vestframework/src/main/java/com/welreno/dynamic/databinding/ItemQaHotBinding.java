/*
 * Binds item_qa_hot, a ConstraintLayout root carrying an ImageFilterView and four TextViews.
 * inflate inflates the layout and passes the root to bind. bind exposes the root twice, as
 * getRoot() and as clExpert, and looks up the five children by id in order. Any missing child
 * stops the lookup and produces a NullPointerException naming that id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemQaHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot(); see bind.
   */
  @NonNull
  public final ConstraintLayout clExpert;

  @NonNull
  public final ImageFilterView ivIconHot;

  @NonNull
  public final TextView tvChatHot;

  @NonNull
  public final TextView tvInfoHot;

  @NonNull
  public final TextView tvLevelHot;

  @NonNull
  public final TextView tvNameHot;

  private ItemQaHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpert, @NonNull ImageFilterView ivIconHot,
      @NonNull TextView tvChatHot, @NonNull TextView tvInfoHot, @NonNull TextView tvLevelHot,
      @NonNull TextView tvNameHot) {
    this.rootView = rootView;
    this.clExpert = clExpert;
    this.ivIconHot = ivIconHot;
    this.tvChatHot = tvChatHot;
    this.tvInfoHot = tvInfoHot;
    this.tvLevelHot = tvLevelHot;
    this.tvNameHot = tvNameHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for that parent, while false
    // keeps the root detached until the addView below.
    View root = inflater.inflate(R.layout.item_qa_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // clExpert is the root itself, used directly instead of being searched for. Because the cast
      // comes before any lookup, a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout clExpert = (ConstraintLayout) rootView;

      // Lookups run in the order icon, chat, info, level, name. With tv_chat_hot and tv_name_hot
      // both absent, the exception names tv_chat_hot.
      id = R.ViewIds.iv_icon_hot;
      ImageFilterView ivIconHot = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_chat_hot;
      TextView tvChatHot = ViewBindings.findChildViewById(rootView, id);
      if (tvChatHot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info_hot;
      TextView tvInfoHot = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoHot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_level_hot;
      TextView tvLevelHot = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelHot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name_hot;
      TextView tvNameHot = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHot == null) {
        break missingId;
      }

      return new ItemQaHotBinding((ConstraintLayout) rootView, clExpert, ivIconHot, tvChatHot,
          tvInfoHot, tvLevelHot, tvNameHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
