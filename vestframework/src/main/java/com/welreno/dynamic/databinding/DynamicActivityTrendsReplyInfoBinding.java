/*
 * Gives typed access to the 33 required child views of the dynamic_activity_trends_reply_info
 * layout, so callers do not need repeated findViewById calls. Both inflate overloads build the
 * view tree and end in bind, and bind can also take a tree inflated elsewhere. bind looks up each
 * child by id in a fixed order and calls the private constructor only when all of them exist, so
 * every instance holds non-null references. The first missing child stops the lookups and raises a
 * NullPointerException that names its id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.FixRequestDisallowTouchEventPtrFrameLayout;
import com.welreno.dynamic.R;

/**
 * Instances come only from bind, through the private constructor, and every field is final, so a
 * returned binding's view references never change.
 */
public final class DynamicActivityTrendsReplyInfoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives. Binding a tree whose root is
   * another type throws ClassCastException, and it does so only after all the child lookups have
   * passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the descendant with the matching layout id. Its declared type must
   * match the view in the layout, because assigning the generic result of findChildViewById in
   * bind checks the class and throws ClassCastException on a mismatch.
   */
  @NonNull
  public final ImageView commentSexIv;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imgCommentShare;

  @NonNull
  public final ImageView imgCommentZan;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final CircleImageView itemRecommendTrendUserHead;

  @NonNull
  public final ImageView itemRecommendTrendUserHeadIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendUserRel;

  @NonNull
  public final RelativeLayout itemRecommendTrendZanRel;

  @NonNull
  public final TextView itemRecommendTrendZannumTv;

  @NonNull
  public final RelativeLayout itemTrendUserHead;

  @NonNull
  public final RelativeLayout itemTrendUserHeadRel;

  @NonNull
  public final ImageView ivShang;

  @NonNull
  public final LinearLayout linComment;

  @NonNull
  public final LinearLayout linContent;

  /**
   * bind sets nothing on this RecyclerView, so the caller must attach any adapter.
   */
  @NonNull
  public final RecyclerView recyIcoList;

  @NonNull
  public final RelativeLayout relaNullTip;

  @NonNull
  public final RelativeLayout relaToolBar;

  /**
   * The matching element in the layout must be this frame class or a subclass of it, or the
   * assignment in bind fails.
   */
  @NonNull
  public final FixRequestDisallowTouchEventPtrFrameLayout storeHousePtrFrame;

  @NonNull
  public final TextView textChat;

  @NonNull
  public final TextView textCommentContent;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textRecver;

  @NonNull
  public final TextView textReplyTime;

  @NonNull
  public final TextView textReplyUserName;

  @NonNull
  public final TextView textTalkNum;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textZixunshi;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvNullTip;

  /**
   * Private so that only bind can create instances, after it has checked each argument for null.
   * Many parameters share a type, so the argument order in the call at the end of bind must follow
   * this parameter list exactly. The compiler would accept two swapped TextViews or ImageViews
   * without complaint.
   */
  private DynamicActivityTrendsReplyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commentSexIv, @NonNull ImageView imageBack, @NonNull ImageView imageRight,
      @NonNull ImageView imgCommentShare, @NonNull ImageView imgCommentZan,
      @NonNull ImageView imgSex, @NonNull ImageView imgTip,
      @NonNull CircleImageView itemRecommendTrendUserHead,
      @NonNull ImageView itemRecommendTrendUserHeadIv,
      @NonNull RelativeLayout itemRecommendTrendUserRel,
      @NonNull RelativeLayout itemRecommendTrendZanRel,
      @NonNull TextView itemRecommendTrendZannumTv, @NonNull RelativeLayout itemTrendUserHead,
      @NonNull RelativeLayout itemTrendUserHeadRel, @NonNull ImageView ivShang,
      @NonNull LinearLayout linComment, @NonNull LinearLayout linContent,
      @NonNull RecyclerView recyIcoList, @NonNull RelativeLayout relaNullTip,
      @NonNull RelativeLayout relaToolBar,
      @NonNull FixRequestDisallowTouchEventPtrFrameLayout storeHousePtrFrame,
      @NonNull TextView textChat, @NonNull TextView textCommentContent,
      @NonNull TextView textContent, @NonNull TextView textRecver, @NonNull TextView textReplyTime,
      @NonNull TextView textReplyUserName, @NonNull TextView textTalkNum, @NonNull TextView textTime,
      @NonNull TextView textUserName, @NonNull TextView textZixunshi,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvNullTip) {
    this.rootView = rootView;
    this.commentSexIv = commentSexIv;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.imgCommentShare = imgCommentShare;
    this.imgCommentZan = imgCommentZan;
    this.imgSex = imgSex;
    this.imgTip = imgTip;
    this.itemRecommendTrendUserHead = itemRecommendTrendUserHead;
    this.itemRecommendTrendUserHeadIv = itemRecommendTrendUserHeadIv;
    this.itemRecommendTrendUserRel = itemRecommendTrendUserRel;
    this.itemRecommendTrendZanRel = itemRecommendTrendZanRel;
    this.itemRecommendTrendZannumTv = itemRecommendTrendZannumTv;
    this.itemTrendUserHead = itemTrendUserHead;
    this.itemTrendUserHeadRel = itemTrendUserHeadRel;
    this.ivShang = ivShang;
    this.linComment = linComment;
    this.linContent = linContent;
    this.recyIcoList = recyIcoList;
    this.relaNullTip = relaNullTip;
    this.relaToolBar = relaToolBar;
    this.storeHousePtrFrame = storeHousePtrFrame;
    this.textChat = textChat;
    this.textCommentContent = textCommentContent;
    this.textContent = textContent;
    this.textRecver = textRecver;
    this.textReplyTime = textReplyTime;
    this.textReplyUserName = textReplyUserName;
    this.textTalkNum = textTalkNum;
    this.textTime = textTime;
    this.textUserName = textUserName;
    this.textZixunshi = textZixunshi;
    this.tvCenterTitle = tvCenterTitle;
    this.tvNullTip = tvNullTip;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout and returns exactly the root that
   * bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout params declared on the root element in the XML are not
   * resolved against any container. Use the three-argument form when they must apply.
   */
  @NonNull
  public static DynamicActivityTrendsReplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only to build the root's layout params unless attachToParent is true. In that
   * case parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static DynamicActivityTrendsReplyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned value is the layout's own
    // root rather than parent, which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.dynamic_activity_trends_reply_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child can throw while the view is already
    // inside parent.
    return bind(root);
  }

  /**
   * Lookups follow the field order. The first absent id ends the search, so if several children
   * are absent, only the earliest is reported.
   */
  @NonNull
  public static DynamicActivityTrendsReplyInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed for the error path.
    int id;
    // The labeled block works as a forward jump. Any null lookup breaks out to the throw below,
    // and full success returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.comment_sex_iv;
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // none has it.
      ImageView commentSexIv = ViewBindings.findChildViewById(rootView, id);
      if (commentSexIv == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.img_comment_share;
      ImageView imgCommentShare = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentShare == null) {
        break missingId;
      }

      id = R.id.img_comment_zan;
      ImageView imgCommentZan = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentZan == null) {
        break missingId;
      }

      id = R.id.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_user_head;
      // Assigning to CircleImageView checks the found view's class, so a plain ImageView with this
      // id throws ClassCastException here instead of taking the break.
      CircleImageView itemRecommendTrendUserHead = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHead == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_user_head_iv;
      ImageView itemRecommendTrendUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHeadIv == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_user_rel;
      RelativeLayout itemRecommendTrendUserRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserRel == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_zan_rel;
      RelativeLayout itemRecommendTrendZanRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZanRel == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_zannum_tv;
      TextView itemRecommendTrendZannumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZannumTv == null) {
        break missingId;
      }

      id = R.id.item_trend_user_head;
      RelativeLayout itemTrendUserHead = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserHead == null) {
        break missingId;
      }

      id = R.id.item_trend_user_head_rel;
      RelativeLayout itemTrendUserHeadRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserHeadRel == null) {
        break missingId;
      }

      id = R.id.iv_shang;
      ImageView ivShang = ViewBindings.findChildViewById(rootView, id);
      if (ivShang == null) {
        break missingId;
      }

      id = R.id.lin_comment;
      LinearLayout linComment = ViewBindings.findChildViewById(rootView, id);
      if (linComment == null) {
        break missingId;
      }

      id = R.id.lin_content;
      LinearLayout linContent = ViewBindings.findChildViewById(rootView, id);
      if (linContent == null) {
        break missingId;
      }

      id = R.id.recy_ico_list;
      RecyclerView recyIcoList = ViewBindings.findChildViewById(rootView, id);
      if (recyIcoList == null) {
        break missingId;
      }

      id = R.id.rela_nullTip;
      RelativeLayout relaNullTip = ViewBindings.findChildViewById(rootView, id);
      if (relaNullTip == null) {
        break missingId;
      }

      id = R.id.rela_toolBar;
      RelativeLayout relaToolBar = ViewBindings.findChildViewById(rootView, id);
      if (relaToolBar == null) {
        break missingId;
      }

      id = R.id.store_house_ptr_frame;
      FixRequestDisallowTouchEventPtrFrameLayout storeHousePtrFrame = ViewBindings.findChildViewById(rootView, id);
      if (storeHousePtrFrame == null) {
        break missingId;
      }

      id = R.id.text_chat;
      TextView textChat = ViewBindings.findChildViewById(rootView, id);
      if (textChat == null) {
        break missingId;
      }

      id = R.id.text_comment_content;
      TextView textCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (textCommentContent == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_recver;
      TextView textRecver = ViewBindings.findChildViewById(rootView, id);
      if (textRecver == null) {
        break missingId;
      }

      id = R.id.text_reply_time;
      TextView textReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (textReplyTime == null) {
        break missingId;
      }

      id = R.id.text_reply_userName;
      TextView textReplyUserName = ViewBindings.findChildViewById(rootView, id);
      if (textReplyUserName == null) {
        break missingId;
      }

      id = R.id.text_talk_num;
      TextView textTalkNum = ViewBindings.findChildViewById(rootView, id);
      if (textTalkNum == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_userName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.text_zixunshi;
      TextView textZixunshi = ViewBindings.findChildViewById(rootView, id);
      if (textZixunshi == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_null_tip;
      TextView tvNullTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNullTip == null) {
        break missingId;
      }

      // The root cast happens only here, after all 33 lookups have succeeded.
      return new DynamicActivityTrendsReplyInfoBinding((RelativeLayout) rootView, commentSexIv,
          imageBack, imageRight, imgCommentShare, imgCommentZan, imgSex, imgTip,
          itemRecommendTrendUserHead, itemRecommendTrendUserHeadIv, itemRecommendTrendUserRel,
          itemRecommendTrendZanRel, itemRecommendTrendZannumTv, itemTrendUserHead,
          itemTrendUserHeadRel, ivShang, linComment, linContent, recyIcoList, relaNullTip,
          relaToolBar, storeHousePtrFrame, textChat, textCommentContent, textContent, textRecver,
          textReplyTime, textReplyUserName, textTalkNum, textTime, textUserName, textZixunshi,
          tvCenterTitle, tvNullTip);
    }
    // getResourceName gives the name in package:type/entry form, so a missing text_chat yields a
    // name ending in ":id/text_chat".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
