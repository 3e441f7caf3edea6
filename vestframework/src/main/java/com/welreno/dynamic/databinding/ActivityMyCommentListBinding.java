/*
 * Binds the comment-list layout, which contains an included layout. bind looks up each view by id
 * in order and wraps the included one in its own IncludeDataEmptyBinding. It returns an instance
 * only when every lookup succeeded, and otherwise throws with the first missing id. The root must
 * be a RelativeLayout, since bind casts it.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welreno.dynamic.R;

public final class ActivityMyCommentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding for the included layout rather than a view, so its inner views are reached
   * through it; it is created by IncludeDataEmptyBinding.bind during this class's bind.
   */
  @NonNull
  public final IncludeDataEmptyBinding ilEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCommentList;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeDataEmptyBinding ilEmpty, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvCommentList, @NonNull SmartRefreshLayout srl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ilEmpty = ilEmpty;
    this.ivBack = ivBack;
    this.rvCommentList = rvCommentList;
    this.srl = srl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCommentListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.ViewIds.il_empty;
      // Looked up as a plain View because only its presence is checked here; its contents are left
      // to the nested binding.
      View ilEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ilEmpty == null) {
        break missingId;
      }
      // Binds the included layout before the remaining views are looked up, so anything that call
      // does happens before iv_back and the later ids are checked.
      IncludeDataEmptyBinding binding_ilEmpty = IncludeDataEmptyBinding.bind(ilEmpty);

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.rv_comment_list;
      RecyclerView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.ViewIds.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root passed to bind is not a RelativeLayout; the
      // cast runs only after every view was found.
      return new ActivityMyCommentListBinding((RelativeLayout) rootView, binding_ilEmpty, ivBack,
          rvCommentList, srl, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
