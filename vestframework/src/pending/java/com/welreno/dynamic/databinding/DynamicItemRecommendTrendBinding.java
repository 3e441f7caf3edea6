/*
 * Binds the child views of the layout dynamic_item_recommend_trend to final fields so they can be
 * read directly. inflate builds a root from that layout and hands it to bind. bind looks up
 * twenty-six ids in a fixed sequence and then either constructs the binding with all of them or
 * throws for the first one it cannot find. The private constructor only copies references, so
 * every instance comes from bind with each field resolved and non-null.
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

import com.welreno.dynamic.R;
import com.welreno.dynamic.R.ViewIds;

public final class DynamicItemRecommendTrendBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout. If the root is of another class, bind
   * fails with a ClassCastException, and only after all twenty-six lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemRecommendTrendContentTv;

  @NonNull
  public final ImageView itemRecommendTrendDiscussIv;

  @NonNull
  public final TextView itemRecommendTrendDiscussNumTv;

  /**
   * Neither RecyclerView is configured here: this class sets no adapter or layout manager on it,
   * so that setup is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView itemRecommendTrendDiscussRcv;

  @NonNull
  public final RelativeLayout itemRecommendTrendDiscussRel;

  @NonNull
  public final TextView itemRecommendTrendImgNumTv;

  @NonNull
  public final RecyclerView itemRecommendTrendImgRcv;

  @NonNull
  public final RelativeLayout itemRecommendTrendImgRel;

  /**
   * Declared as plain View, so whatever widget carries item_recommend_trend_line_v is accepted
   * without a class check.
   */
  @NonNull
  public final View itemRecommendTrendLineV;

  @NonNull
  public final TextView itemRecommendTrendReadedTv;

  /**
   * Found through a search of the root's descendants, so this is a different RelativeLayout from
   * rootView despite the similar name.
   */
  @NonNull
  public final RelativeLayout itemRecommendTrendRel;

  @NonNull
  public final TextView itemRecommendTrendSouceTv;

  @NonNull
  public final TextView itemRecommendTrendTimeTv;

  @NonNull
  public final TextView itemRecommendTrendTitleTv;

  @NonNull
  public final ImageView itemRecommendTrendUserGenderIv;

  @NonNull
  public final ImageView itemRecommendTrendUserHeadIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendUserHeadRel;

  @NonNull
  public final RelativeLayout itemRecommendTrendUserNameRel;

  @NonNull
  public final TextView itemRecommendTrendUserNameTv;

  @NonNull
  public final RelativeLayout itemRecommendTrendUserRel;

  @NonNull
  public final ImageView itemRecommendTrendZanIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendZanRel;

  @NonNull
  public final TextView itemRecommendTrendZannumTv;

  /**
   * The text* fields use a different naming scheme from the item_recommend_trend ones, but bind
   * requires them in the same way.
   */
  @NonNull
  public final TextView textTalkNum;

  @NonNull
  public final TextView textTrend;

  @NonNull
  public final TextView textZanNum;

  /**
   * The constructor is private and called only from bind. Adding a view means changing the fields,
   * this parameter list, the assignments, the lookup chain and the constructor call in bind
   * together, keeping the same order throughout.
   */
  private DynamicItemRecommendTrendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemRecommendTrendContentTv, @NonNull ImageView itemRecommendTrendDiscussIv,
      @NonNull TextView itemRecommendTrendDiscussNumTv,
      @NonNull RecyclerView itemRecommendTrendDiscussRcv,
      @NonNull RelativeLayout itemRecommendTrendDiscussRel,
      @NonNull TextView itemRecommendTrendImgNumTv,
      @NonNull RecyclerView itemRecommendTrendImgRcv,
      @NonNull RelativeLayout itemRecommendTrendImgRel, @NonNull View itemRecommendTrendLineV,
      @NonNull TextView itemRecommendTrendReadedTv, @NonNull RelativeLayout itemRecommendTrendRel,
      @NonNull TextView itemRecommendTrendSouceTv, @NonNull TextView itemRecommendTrendTimeTv,
      @NonNull TextView itemRecommendTrendTitleTv,
      @NonNull ImageView itemRecommendTrendUserGenderIv,
      @NonNull ImageView itemRecommendTrendUserHeadIv,
      @NonNull RelativeLayout itemRecommendTrendUserHeadRel,
      @NonNull RelativeLayout itemRecommendTrendUserNameRel,
      @NonNull TextView itemRecommendTrendUserNameTv,
      @NonNull RelativeLayout itemRecommendTrendUserRel, @NonNull ImageView itemRecommendTrendZanIv,
      @NonNull RelativeLayout itemRecommendTrendZanRel,
      @NonNull TextView itemRecommendTrendZannumTv, @NonNull TextView textTalkNum,
      @NonNull TextView textTrend, @NonNull TextView textZanNum) {
    this.rootView = rootView;
    this.itemRecommendTrendContentTv = itemRecommendTrendContentTv;
    this.itemRecommendTrendDiscussIv = itemRecommendTrendDiscussIv;
    this.itemRecommendTrendDiscussNumTv = itemRecommendTrendDiscussNumTv;
    this.itemRecommendTrendDiscussRcv = itemRecommendTrendDiscussRcv;
    this.itemRecommendTrendDiscussRel = itemRecommendTrendDiscussRel;
    this.itemRecommendTrendImgNumTv = itemRecommendTrendImgNumTv;
    this.itemRecommendTrendImgRcv = itemRecommendTrendImgRcv;
    this.itemRecommendTrendImgRel = itemRecommendTrendImgRel;
    this.itemRecommendTrendLineV = itemRecommendTrendLineV;
    this.itemRecommendTrendReadedTv = itemRecommendTrendReadedTv;
    this.itemRecommendTrendRel = itemRecommendTrendRel;
    this.itemRecommendTrendSouceTv = itemRecommendTrendSouceTv;
    this.itemRecommendTrendTimeTv = itemRecommendTrendTimeTv;
    this.itemRecommendTrendTitleTv = itemRecommendTrendTitleTv;
    this.itemRecommendTrendUserGenderIv = itemRecommendTrendUserGenderIv;
    this.itemRecommendTrendUserHeadIv = itemRecommendTrendUserHeadIv;
    this.itemRecommendTrendUserHeadRel = itemRecommendTrendUserHeadRel;
    this.itemRecommendTrendUserNameRel = itemRecommendTrendUserNameRel;
    this.itemRecommendTrendUserNameTv = itemRecommendTrendUserNameTv;
    this.itemRecommendTrendUserRel = itemRecommendTrendUserRel;
    this.itemRecommendTrendZanIv = itemRecommendTrendZanIv;
    this.itemRecommendTrendZanRel = itemRecommendTrendZanRel;
    this.itemRecommendTrendZannumTv = itemRecommendTrendZannumTv;
    this.textTalkNum = textTalkNum;
    this.textTrend = textTrend;
    this.textZanNum = textZanNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root. After inflate that is the freshly inflated layout, and after a
    // direct bind it is exactly the view that was passed in.
    return rootView;
  }

  @NonNull
  public static DynamicItemRecommendTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout_ attributes of the root are not turned into
    // LayoutParams until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemRecommendTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false, and the view is attached afterwards
    // with addView. That way the result is always the layout root, never the parent, and bind
    // receives the right view.
    View root = inflater.inflate(R.layout.dynamic_item_recommend_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemRecommendTrendBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and identifies
    // the view that was missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup. The generic findChildViewById result is cast to
      // the declared local type, so a view of the wrong class raises a ClassCastException here
      // rather than the missing-view error.
      id = ViewIds.item_recommend_trend_content_tv;
      TextView itemRecommendTrendContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendContentTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_discuss_iv;
      ImageView itemRecommendTrendDiscussIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendDiscussIv == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if content_tv and discuss_iv resolve but
      // discuss_num_tv does not, the exception names discuss_num_tv and the remaining twenty-three
      // ids are never searched.
      id = ViewIds.item_recommend_trend_discuss_num_tv;
      TextView itemRecommendTrendDiscussNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendDiscussNumTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_discuss_rcv;
      RecyclerView itemRecommendTrendDiscussRcv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendDiscussRcv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_discuss_rel;
      RelativeLayout itemRecommendTrendDiscussRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendDiscussRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_img_num_tv;
      TextView itemRecommendTrendImgNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendImgNumTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_img_rcv;
      RecyclerView itemRecommendTrendImgRcv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendImgRcv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_img_rel;
      RelativeLayout itemRecommendTrendImgRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendImgRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_line_v;
      View itemRecommendTrendLineV = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendLineV == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_readed_tv;
      TextView itemRecommendTrendReadedTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendReadedTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_rel;
      RelativeLayout itemRecommendTrendRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_souce_tv;
      TextView itemRecommendTrendSouceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendSouceTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_time_tv;
      TextView itemRecommendTrendTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendTimeTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_title_tv;
      TextView itemRecommendTrendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendTitleTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_gender_iv;
      ImageView itemRecommendTrendUserGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserGenderIv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_head_iv;
      ImageView itemRecommendTrendUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHeadIv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_head_rel;
      RelativeLayout itemRecommendTrendUserHeadRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHeadRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_name_rel;
      RelativeLayout itemRecommendTrendUserNameRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserNameRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_name_tv;
      TextView itemRecommendTrendUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserNameTv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_user_rel;
      RelativeLayout itemRecommendTrendUserRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_zan_iv;
      ImageView itemRecommendTrendZanIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZanIv == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_zan_rel;
      RelativeLayout itemRecommendTrendZanRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZanRel == null) {
        break missingId;
      }

      id = ViewIds.item_recommend_trend_zannum_tv;
      TextView itemRecommendTrendZannumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZannumTv == null) {
        break missingId;
      }

      id = ViewIds.text_talk_num;
      TextView textTalkNum = ViewBindings.findChildViewById(rootView, id);
      if (textTalkNum == null) {
        break missingId;
      }

      id = ViewIds.text_trend;
      TextView textTrend = ViewBindings.findChildViewById(rootView, id);
      if (textTrend == null) {
        break missingId;
      }

      id = ViewIds.text_zan_num;
      TextView textZanNum = ViewBindings.findChildViewById(rootView, id);
      if (textZanNum == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned views. The arguments must stay in
      // constructor parameter order, because many share a type and a swap would still compile.
      return new DynamicItemRecommendTrendBinding((RelativeLayout) rootView,
          itemRecommendTrendContentTv, itemRecommendTrendDiscussIv, itemRecommendTrendDiscussNumTv,
          itemRecommendTrendDiscussRcv, itemRecommendTrendDiscussRel, itemRecommendTrendImgNumTv,
          itemRecommendTrendImgRcv, itemRecommendTrendImgRel, itemRecommendTrendLineV,
          itemRecommendTrendReadedTv, itemRecommendTrendRel, itemRecommendTrendSouceTv,
          itemRecommendTrendTimeTv, itemRecommendTrendTitleTv, itemRecommendTrendUserGenderIv,
          itemRecommendTrendUserHeadIv, itemRecommendTrendUserHeadRel,
          itemRecommendTrendUserNameRel, itemRecommendTrendUserNameTv, itemRecommendTrendUserRel,
          itemRecommendTrendZanIv, itemRecommendTrendZanRel, itemRecommendTrendZannumTv,
          textTalkNum, textTrend, textZanNum);
    }
    // getResourceName turns the failing id into its package:type/entry form for the message. If
    // the id has no resource at all, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
