/*
 * Wraps the share dialog's inflated layout, whose root is a RelativeLayout, and gives callers
 * typed references to its child views and to the root itself. Callers can inflate the layout with
 * either inflate method or pass an already inflated view to bind. Both routes end in bind, which
 * looks up every child by ID and stops at the first one missing. The private constructor runs only
 * after every lookup has succeeded. Each reference is stored once in a final field, so the binding
 * keeps the views found at bind time.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set exactly once.
 */
public final class PlatformDialogShareBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind and is returned by getRoot. It is the same object as
   * rlRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPic;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivQqZone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llBackhome;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDynamic;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llLayout2;

  @NonNull
  public final LinearLayout llPoster;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQqFriend;

  /**
   * Bound from ll_qq_zone. The next field, llQqzone, comes from the separate ID ll_qqzone, so the
   * layout must contain both views for bind to succeed.
   */
  @NonNull
  public final LinearLayout llQqZone;

  @NonNull
  public final LinearLayout llQqzone;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShareCopyLink;

  @NonNull
  public final LinearLayout llWechatCircleOfFriends;

  @NonNull
  public final LinearLayout llWechatFriend;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final ConstraintLayout newShareLayout;

  /**
   * Not looked up by ID. bind stores the root view itself here, so rlRoot and getRoot() are the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelShare;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQqZone;

  @NonNull
  public final TextView tvSavePic;

  @NonNull
  public final TextView tvWechat;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument reaches it as
   * null. It stores each reference without further checks.
   */
  private PlatformDialogShareBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvPic,
      @NonNull ImageView imgPic, @NonNull ImageView ivCircle, @NonNull ImageView ivCopyLink,
      @NonNull ImageView ivQq, @NonNull ImageView ivQqZone, @NonNull ImageView ivWechat,
      @NonNull LinearLayout llBackhome, @NonNull LinearLayout llCopyLink,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llDynamic,
      @NonNull LinearLayout llFriends, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout llLayout2, @NonNull LinearLayout llPoster, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llQqFriend, @NonNull LinearLayout llQqZone,
      @NonNull LinearLayout llQqzone, @NonNull LinearLayout llReport, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShareCopyLink,
      @NonNull LinearLayout llWechatCircleOfFriends, @NonNull LinearLayout llWechatFriend,
      @NonNull LinearLayout llWeixin, @NonNull ConstraintLayout newShareLayout,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvCancel, @NonNull TextView tvCancelShare,
      @NonNull TextView tvCircle, @NonNull TextView tvCopyLink, @NonNull TextView tvQq,
      @NonNull TextView tvQqZone, @NonNull TextView tvSavePic, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.cvPic = cvPic;
    this.imgPic = imgPic;
    this.ivCircle = ivCircle;
    this.ivCopyLink = ivCopyLink;
    this.ivQq = ivQq;
    this.ivQqZone = ivQqZone;
    this.ivWechat = ivWechat;
    this.llBackhome = llBackhome;
    this.llCopyLink = llCopyLink;
    this.llDelete = llDelete;
    this.llDynamic = llDynamic;
    this.llFriends = llFriends;
    this.llLayout = llLayout;
    this.llLayout2 = llLayout2;
    this.llPoster = llPoster;
    this.llQq = llQq;
    this.llQqFriend = llQqFriend;
    this.llQqZone = llQqZone;
    this.llQqzone = llQqzone;
    this.llReport = llReport;
    this.llSave = llSave;
    this.llShare = llShare;
    this.llShareCopyLink = llShareCopyLink;
    this.llWechatCircleOfFriends = llWechatCircleOfFriends;
    this.llWechatFriend = llWechatFriend;
    this.llWeixin = llWeixin;
    this.newShareLayout = newShareLayout;
    this.rlRoot = rlRoot;
    this.tvCancel = tvCancel;
    this.tvCancelShare = tvCancelShare;
    this.tvCircle = tvCircle;
    this.tvCopyLink = tvCopyLink;
    this.tvQq = tvQq;
    this.tvQqZone = tvQqZone;
    this.tvSavePic = tvSavePic;
    this.tvWechat = tvWechat;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root then gets no layout params from a
   * container, and the caller must add it to a view tree.
   */
  @NonNull
  public static PlatformDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because the root is then added with
   * parent.addView, and a null parent throws NullPointerException there.
   */
  @NonNull
  public static PlatformDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent still supplies the root's layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.platform_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required view is missing, the exception comes
    // after the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching. So when a lookup returns null and breaks out of the
   * labeled block, id still holds the first missing ID in this fixed order. If a view has the
   * right ID but a different class, the assignment fails with ClassCastException instead.
   */
  @NonNull
  public static PlatformDialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips the return and falls through to the exception below.
    // Only a pass where every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.cv_pic;
      // findChildViewById searches the views beneath rootView. Its type argument is inferred from
      // the declared variable type, here CardView.
      CardView cvPic = ViewBindings.findChildViewById(rootView, id);
      if (cvPic == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_copy_link;
      ImageView ivCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_qq_zone;
      ImageView ivQqZone = ViewBindings.findChildViewById(rootView, id);
      if (ivQqZone == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_backhome;
      LinearLayout llBackhome = ViewBindings.findChildViewById(rootView, id);
      if (llBackhome == null) {
        break missingId;
      }

      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      LinearLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_layout2;
      LinearLayout llLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_poster;
      LinearLayout llPoster = ViewBindings.findChildViewById(rootView, id);
      if (llPoster == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qq_friend;
      LinearLayout llQqFriend = ViewBindings.findChildViewById(rootView, id);
      if (llQqFriend == null) {
        break missingId;
      }

      id = R.id.ll_qq_zone;
      LinearLayout llQqZone = ViewBindings.findChildViewById(rootView, id);
      if (llQqZone == null) {
        break missingId;
      }

      id = R.id.ll_qqzone;
      LinearLayout llQqzone = ViewBindings.findChildViewById(rootView, id);
      if (llQqzone == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_share_copy_link;
      LinearLayout llShareCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llShareCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_wechat_circle_of_friends;
      LinearLayout llWechatCircleOfFriends = ViewBindings.findChildViewById(rootView, id);
      if (llWechatCircleOfFriends == null) {
        break missingId;
      }

      id = R.id.ll_wechat_friend;
      LinearLayout llWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (llWechatFriend == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.new_share_layout;
      ConstraintLayout newShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (newShareLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, before the remaining text views are looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_share;
      TextView tvCancelShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelShare == null) {
        break missingId;
      }

      id = R.id.tv_circle;
      TextView tvCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_qq_zone;
      TextView tvQqZone = ViewBindings.findChildViewById(rootView, id);
      if (tvQqZone == null) {
        break missingId;
      }

      id = R.id.tv_save_pic;
      TextView tvSavePic = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePic == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // rootView is cast again for the private rootView field, and rlRoot is that same object.
      return new PlatformDialogShareBinding((RelativeLayout) rootView, cvPic, imgPic, ivCircle,
          ivCopyLink, ivQq, ivQqZone, ivWechat, llBackhome, llCopyLink, llDelete, llDynamic,
          llFriends, llLayout, llLayout2, llPoster, llQq, llQqFriend, llQqZone, llQqzone, llReport,
          llSave, llShare, llShareCopyLink, llWechatCircleOfFriends, llWechatFriend, llWeixin,
          newShareLayout, rlRoot, tvCancel, tvCancelShare, tvCircle, tvCopyLink, tvQq, tvQqZone,
          tvSavePic, tvWechat);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps the @NonNull result promised by
    // bind and by both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
