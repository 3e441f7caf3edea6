/*
 * Binds dynamic_include_user_info_part, a RelativeLayout block holding three TextViews, two
 * ImageViews and a nested RelativeLayout. The inflate overloads build the tree and pass its root
 * to bind. bind requires those six child views by ID, checks them in field order, and throws a
 * NullPointerException naming the first one it fails to find. The seventh field, itemTrendUserRel,
 * is the root itself cast to RelativeLayout, so it and getRoot refer to one view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicIncludeUserInfoPartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTrendSouceTv;

  @NonNull
  public final TextView itemTrendTimeTv;

  @NonNull
  public final ImageView itemTrendUserGenderIv;

  @NonNull
  public final ImageView itemTrendUserHeadIv;

  /**
   * Found by ID among the root's children, unlike itemTrendUserRel, which is the root.
   */
  @NonNull
  public final RelativeLayout itemTrendUserNameRel;

  @NonNull
  public final TextView itemTrendUserNameTv;

  @NonNull
  public final RelativeLayout itemTrendUserRel;

  private DynamicIncludeUserInfoPartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTrendSouceTv, @NonNull TextView itemTrendTimeTv,
      @NonNull ImageView itemTrendUserGenderIv, @NonNull ImageView itemTrendUserHeadIv,
      @NonNull RelativeLayout itemTrendUserNameRel, @NonNull TextView itemTrendUserNameTv,
      @NonNull RelativeLayout itemTrendUserRel) {
    this.rootView = rootView;
    this.itemTrendSouceTv = itemTrendSouceTv;
    this.itemTrendTimeTv = itemTrendTimeTv;
    this.itemTrendUserGenderIv = itemTrendUserGenderIv;
    this.itemTrendUserHeadIv = itemTrendUserHeadIv;
    this.itemTrendUserNameRel = itemTrendUserNameRel;
    this.itemTrendUserNameTv = itemTrendUserNameTv;
    this.itemTrendUserRel = itemTrendUserRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicIncludeUserInfoPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicIncludeUserInfoPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater derive layout params from it. addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_include_user_info_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicIncludeUserInfoPartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id naming the view that
      // was not found.
      id = R.ViewIds.item_trend_souce_tv;
      TextView itemTrendSouceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendSouceTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_time_tv;
      TextView itemTrendTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendTimeTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_user_gender_iv;
      ImageView itemTrendUserGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserGenderIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_user_head_iv;
      ImageView itemTrendUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserHeadIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_user_name_rel;
      RelativeLayout itemTrendUserNameRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserNameRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_user_name_tv;
      TextView itemTrendUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserNameTv == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches beneath the root, so the root-level view
      // is taken by casting rootView directly.
      RelativeLayout itemTrendUserRel = (RelativeLayout) rootView;

      return new DynamicIncludeUserInfoPartBinding((RelativeLayout) rootView, itemTrendSouceTv,
          itemTrendTimeTv, itemTrendUserGenderIv, itemTrendUserHeadIv, itemTrendUserNameRel,
          itemTrendUserNameTv, itemTrendUserRel);
    }
    // getResourceName converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
