/*
 * Gives typed access to a dialog layout whose root is a ConstraintLayout, exposing 6 ImageViews, 6
 * LinearLayouts and 12 TextViews as final fields. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up all 24 views one after another and constructs the binding
 * only when every lookup succeeds. The order of the lookups decides which id appears in the
 * exception when more than one view is absent, because lookup stops at the first failure.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

/**
 * Holds no state beyond the references captured in bind; the views keep their own state, and the
 * binding only shortens access to them.
 */
public final class DynamicDialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFocusView;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivQqZone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llFocus;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llLahei;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQqZone;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShielding;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private and argument order must match the call in bind exactly, since every parameter of a
   * kind shares a type and a swap would still compile while wiring the wrong view to a field.
   */
  private DynamicDialogShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFocusView, @NonNull ImageView ivFriends, @NonNull ImageView ivLink,
      @NonNull ImageView ivQq, @NonNull ImageView ivQqZone, @NonNull ImageView ivWechat,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llFocus, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llLahei, @NonNull LinearLayout llReport, @NonNull LinearLayout llTwo,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvFocus,
      @NonNull TextView tvFriends, @NonNull TextView tvHome, @NonNull TextView tvLink,
      @NonNull TextView tvQq, @NonNull TextView tvQqZone, @NonNull TextView tvReport,
      @NonNull TextView tvShare, @NonNull TextView tvShielding, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.ivFocusView = ivFocusView;
    this.ivFriends = ivFriends;
    this.ivLink = ivLink;
    this.ivQq = ivQq;
    this.ivQqZone = ivQqZone;
    this.ivWechat = ivWechat;
    this.llDelete = llDelete;
    this.llFocus = llFocus;
    this.llHome = llHome;
    this.llLahei = llLahei;
    this.llReport = llReport;
    this.llTwo = llTwo;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvFocus = tvFocus;
    this.tvFriends = tvFriends;
    this.tvHome = tvHome;
    this.tvLink = tvLink;
    this.tvQq = tvQq;
    this.tvQqZone = tvQqZone;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
    this.tvShielding = tvShielding;
    this.tvWechat = tvWechat;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typically the view a dialog sets as its
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root element's
   * layout_ attributes produce no layout params until the view is added somewhere.
   */
  @NonNull
  public static DynamicDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation because attachToRoot is false; addView
   * then attaches the root at the end of the parent's children. attachToParent true with a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static DynamicDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast to succeed. Lookups search the root's
   * descendants, so the root itself cannot satisfy any of the ids.
   */
  @NonNull
  public static DynamicDialogShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step first stores the id about to be searched, so that after a break the code below
      // the block can name the view that was missing.
      id = R.ViewIds.iv_focus_view;
      ImageView ivFocusView = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_friends;
      ImageView ivFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.ViewIds.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.ViewIds.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.ViewIds.iv_qq_zone;
      ImageView ivQqZone = ViewBindings.findChildViewById(rootView, id);
      if (ivQqZone == null) {
        break missingId;
      }

      id = R.ViewIds.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      // From here the six LinearLayouts are checked; a view with a matching id but a different
      // class would fail at the implicit cast rather than at the null check.
      id = R.ViewIds.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.ViewIds.ll_focus;
      LinearLayout llFocus = ViewBindings.findChildViewById(rootView, id);
      if (llFocus == null) {
        break missingId;
      }

      id = R.ViewIds.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.ViewIds.ll_lahei;
      LinearLayout llLahei = ViewBindings.findChildViewById(rootView, id);
      if (llLahei == null) {
        break missingId;
      }

      id = R.ViewIds.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.ViewIds.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      // The twelve TextViews follow; none of them is optional, so a layout variant lacking any one
      // of them makes bind throw.
      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tv_focus;
      TextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_friends;
      TextView tvFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.ViewIds.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.ViewIds.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.ViewIds.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.ViewIds.tv_qq_zone;
      TextView tvQqZone = ViewBindings.findChildViewById(rootView, id);
      if (tvQqZone == null) {
        break missingId;
      }

      id = R.ViewIds.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.ViewIds.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.ViewIds.tv_shielding;
      TextView tvShielding = ViewBindings.findChildViewById(rootView, id);
      if (tvShielding == null) {
        break missingId;
      }

      id = R.ViewIds.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view, so every field of the new binding is
      // non-null.
      return new DynamicDialogShareBinding((ConstraintLayout) rootView, ivFocusView, ivFriends,
          ivLink, ivQq, ivQqZone, ivWechat, llDelete, llFocus, llHome, llLahei, llReport, llTwo,
          tvCancel, tvDelete, tvFocus, tvFriends, tvHome, tvLink, tvQq, tvQqZone, tvReport,
          tvShare, tvShielding, tvWechat);
    }
    // Example: if the ImageViews are all found but ll_delete is missing, id holds ll_delete's id,
    // none of the later views is searched, and the exception names ll_delete's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
