/*
 * Binds the views of the talk list item layout so callers can use typed fields instead of repeated
 * findViewById calls. Either inflate overload builds the layout and then hands its root to bind.
 * bind looks up 21 child views in a fixed order and builds an instance only when all of them are
 * found. If any lookup fails, it throws a NullPointerException naming the first missing id.
 * Instances are immutable: every field is final and assigned once, in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemTalkListBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; its type is LinearLayout because bind casts
   * the root to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind throws before reaching the
   * constructor if any lookup returned null.
   */
  @NonNull
  public final ImageView imgCommentDiscuss;

  @NonNull
  public final ImageView imgCommentSex;

  @NonNull
  public final ImageView imgCommentZan;

  @NonNull
  public final ImageView itemRecommendTrendUserHeadIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendZanRel;

  @NonNull
  public final TextView itemTrendLoadMoreTv;

  @NonNull
  public final RelativeLayout itemTrendUserHeadRel;

  @NonNull
  public final ImageView ivShang;

  @NonNull
  public final LinearLayout linBody;

  @NonNull
  public final LinearLayout linReply;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textChat;

  @NonNull
  public final TextView textCommentContent;

  @NonNull
  public final TextView textConfide;

  @NonNull
  public final TextView textOfficial;

  @NonNull
  public final TextView textReply;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final RelativeLayout textUserNameRel;

  @NonNull
  public final TextView textZixunshi;

  @NonNull
  public final TextView tvIp;

  /**
   * Private so that bind is the only way to build an instance, which guarantees all 21 references
   * were resolved. The argument order must match the order bind passes them in.
   */
  private DynamicItemTalkListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCommentDiscuss,
      @NonNull ImageView imgCommentSex, @NonNull ImageView imgCommentZan,
      @NonNull ImageView itemRecommendTrendUserHeadIv, @NonNull RelativeLayout itemRecommendTrendZanRel,
      @NonNull TextView itemTrendLoadMoreTv, @NonNull RelativeLayout itemTrendUserHeadRel,
      @NonNull ImageView ivShang, @NonNull LinearLayout linBody, @NonNull LinearLayout linReply,
      @NonNull TextView textAll, @NonNull TextView textChat, @NonNull TextView textCommentContent,
      @NonNull TextView textConfide, @NonNull TextView textOfficial, @NonNull TextView textReply,
      @NonNull TextView textTime, @NonNull TextView textUserName,
      @NonNull RelativeLayout textUserNameRel, @NonNull TextView textZixunshi,
      @NonNull TextView tvIp) {
    this.rootView = rootView;
    this.imgCommentDiscuss = imgCommentDiscuss;
    this.imgCommentSex = imgCommentSex;
    this.imgCommentZan = imgCommentZan;
    this.itemRecommendTrendUserHeadIv = itemRecommendTrendUserHeadIv;
    this.itemRecommendTrendZanRel = itemRecommendTrendZanRel;
    this.itemTrendLoadMoreTv = itemTrendLoadMoreTv;
    this.itemTrendUserHeadRel = itemTrendUserHeadRel;
    this.ivShang = ivShang;
    this.linBody = linBody;
    this.linReply = linReply;
    this.textAll = textAll;
    this.textChat = textChat;
    this.textCommentContent = textCommentContent;
    this.textConfide = textConfide;
    this.textOfficial = textOfficial;
    this.textReply = textReply;
    this.textTime = textTime;
    this.textUserName = textUserName;
    this.textUserNameRel = textUserNameRel;
    this.textZixunshi = textZixunshi;
    this.tvIp = tvIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTalkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent-derived layout params
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemTalkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent is used only to supply layout params and
    // nothing is attached yet. Attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.dynamic_item_talk_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemTalkListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Each step stores the id before the lookup. If a lookup returns null, the break leaves this
      // variable naming exactly that view, and later lookups are skipped.
      id = R.id.img_comment_discuss;
      ImageView imgCommentDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentDiscuss == null) {
        break missingId;
      }

      id = R.id.img_comment_sex;
      ImageView imgCommentSex = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentSex == null) {
        break missingId;
      }

      id = R.id.img_comment_zan;
      ImageView imgCommentZan = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentZan == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_user_head_iv;
      ImageView itemRecommendTrendUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHeadIv == null) {
        break missingId;
      }

      id = R.id.item_recommend_trend_zan_rel;
      RelativeLayout itemRecommendTrendZanRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZanRel == null) {
        break missingId;
      }

      id = R.id.item_trend_load_more_tv;
      TextView itemTrendLoadMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendLoadMoreTv == null) {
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

      id = R.id.lin_body;
      LinearLayout linBody = ViewBindings.findChildViewById(rootView, id);
      if (linBody == null) {
        break missingId;
      }

      id = R.id.lin_reply;
      LinearLayout linReply = ViewBindings.findChildViewById(rootView, id);
      if (linReply == null) {
        break missingId;
      }

      id = R.id.text_all;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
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

      id = R.id.text_confide;
      TextView textConfide = ViewBindings.findChildViewById(rootView, id);
      if (textConfide == null) {
        break missingId;
      }

      id = R.id.text_official;
      TextView textOfficial = ViewBindings.findChildViewById(rootView, id);
      if (textOfficial == null) {
        break missingId;
      }

      id = R.id.text_reply;
      TextView textReply = ViewBindings.findChildViewById(rootView, id);
      if (textReply == null) {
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

      id = R.id.text_userName_rel;
      RelativeLayout textUserNameRel = ViewBindings.findChildViewById(rootView, id);
      if (textUserNameRel == null) {
        break missingId;
      }

      id = R.id.text_zixunshi;
      TextView textZixunshi = ViewBindings.findChildViewById(rootView, id);
      if (textZixunshi == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DynamicItemTalkListBinding((LinearLayout) rootView, imgCommentDiscuss,
          imgCommentSex, imgCommentZan, itemRecommendTrendUserHeadIv, itemRecommendTrendZanRel,
          itemTrendLoadMoreTv, itemTrendUserHeadRel, ivShang, linBody, linReply, textAll, textChat,
          textCommentContent, textConfide, textOfficial, textReply, textTime, textUserName,
          textUserNameRel, textZixunshi, tvIp);
    }
    // Turns the numeric id into its resource name for the message. For example, if every view up
    // to text_time is found but text_time is absent, id still holds R.id.text_time, and the
    // exception message ends with that id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
