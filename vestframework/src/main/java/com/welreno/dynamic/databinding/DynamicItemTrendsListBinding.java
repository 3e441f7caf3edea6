/*
 * Binds a RelativeLayout-rooted list item layout and exposes twenty of its descendant views as
 * final fields. Both inflate overloads inflate the layout resource and hand the new view to bind.
 * bind looks each id up beneath the root, builds the binding only when every lookup succeeds, and
 * otherwise throws, naming the first id it could not find. Two of the bound views are
 * RecyclerViews, and nothing here sets an adapter or a layout manager on them. Unlike the
 * content-list binding, none of the public fields is the root itself.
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

public final class DynamicItemTrendsListBinding implements ViewBinding {
  /**
   * Private; the public handle is getRoot, which is typed as RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemTrendAdIv;

  @NonNull
  public final RelativeLayout itemTrendAdRel;

  @NonNull
  public final TextView itemTrendAdTv;

  @NonNull
  public final TextView itemTrendContentTv;

  @NonNull
  public final ImageView itemTrendDiscussIv;

  @NonNull
  public final TextView itemTrendDiscussNumTv;

  /**
   * Like itemTrendImgRcv, this RecyclerView is handed out exactly as inflated; the binding only
   * locates it.
   */
  @NonNull
  public final RecyclerView itemTrendDiscussRcv;

  @NonNull
  public final RelativeLayout itemTrendDiscussRel;

  @NonNull
  public final TextView itemTrendImgNumTv;

  @NonNull
  public final RecyclerView itemTrendImgRcv;

  @NonNull
  public final RelativeLayout itemTrendImgRel;

  @NonNull
  public final TextView itemTrendReadedTv;

  /**
   * Found among the root's descendants, so this is a nested RelativeLayout and not the same object
   * that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout itemTrendRel;

  @NonNull
  public final TextView itemTrendTitleTv;

  @NonNull
  public final ImageView itemTrendZanIv;

  @NonNull
  public final RelativeLayout itemTrendZanRel;

  @NonNull
  public final ImageView ivFm;

  @NonNull
  public final TextView textTalkNum;

  @NonNull
  public final TextView textTrend;

  @NonNull
  public final TextView textZanNum;

  /**
   * Private and reached only through bind, after all twenty lookups succeed. The parameter order
   * must match the call in bind, because many neighbouring parameters share a type and a swap
   * would compile without error.
   */
  private DynamicItemTrendsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemTrendAdIv, @NonNull RelativeLayout itemTrendAdRel,
      @NonNull TextView itemTrendAdTv, @NonNull TextView itemTrendContentTv,
      @NonNull ImageView itemTrendDiscussIv, @NonNull TextView itemTrendDiscussNumTv,
      @NonNull RecyclerView itemTrendDiscussRcv, @NonNull RelativeLayout itemTrendDiscussRel,
      @NonNull TextView itemTrendImgNumTv, @NonNull RecyclerView itemTrendImgRcv,
      @NonNull RelativeLayout itemTrendImgRel, @NonNull TextView itemTrendReadedTv,
      @NonNull RelativeLayout itemTrendRel, @NonNull TextView itemTrendTitleTv,
      @NonNull ImageView itemTrendZanIv, @NonNull RelativeLayout itemTrendZanRel,
      @NonNull ImageView ivFm, @NonNull TextView textTalkNum, @NonNull TextView textTrend,
      @NonNull TextView textZanNum) {
    this.rootView = rootView;
    this.itemTrendAdIv = itemTrendAdIv;
    this.itemTrendAdRel = itemTrendAdRel;
    this.itemTrendAdTv = itemTrendAdTv;
    this.itemTrendContentTv = itemTrendContentTv;
    this.itemTrendDiscussIv = itemTrendDiscussIv;
    this.itemTrendDiscussNumTv = itemTrendDiscussNumTv;
    this.itemTrendDiscussRcv = itemTrendDiscussRcv;
    this.itemTrendDiscussRel = itemTrendDiscussRel;
    this.itemTrendImgNumTv = itemTrendImgNumTv;
    this.itemTrendImgRcv = itemTrendImgRcv;
    this.itemTrendImgRel = itemTrendImgRel;
    this.itemTrendReadedTv = itemTrendReadedTv;
    this.itemTrendRel = itemTrendRel;
    this.itemTrendTitleTv = itemTrendTitleTv;
    this.itemTrendZanIv = itemTrendZanIv;
    this.itemTrendZanRel = itemTrendZanRel;
    this.ivFm = ivFm;
    this.textTalkNum = textTalkNum;
    this.textTrend = textTrend;
    this.textZanNum = textZanNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and its layout_* attributes are not applied
   * against any parent.
   */
  @NonNull
  public static DynamicItemTrendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call and attaching happens through addView, so bind
   * always receives the inflated item root. A null parent combined with attachToParent set to true
   * fails at addView.
   */
  @NonNull
  public static DynamicItemTrendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_trends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty lookups run in the order listed below. For example, if item_trend_img_rcv is absent
   * while the nine ids before it resolve, the block is left with id still set to
   * item_trend_img_rcv, and that name is reported. A root that is not a RelativeLayout passes
   * every lookup and then fails at the cast in the return statement.
   */
  @NonNull
  public static DynamicItemTrendsListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported after the block.
    int id;
    // Each null check breaks out of this labelled block and skips the return. Assigning id before
    // each lookup is what makes the error name the right view.
    missingId: {
      id = R.ViewIds.item_trend_ad_iv;
      ImageView itemTrendAdIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendAdIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_ad_rel;
      RelativeLayout itemTrendAdRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendAdRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_ad_tv;
      TextView itemTrendAdTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendAdTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_content_tv;
      TextView itemTrendContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendContentTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_discuss_iv;
      ImageView itemTrendDiscussIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendDiscussIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_discuss_num_tv;
      TextView itemTrendDiscussNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendDiscussNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_discuss_rcv;
      RecyclerView itemTrendDiscussRcv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendDiscussRcv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_discuss_rel;
      RelativeLayout itemTrendDiscussRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendDiscussRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_img_num_tv;
      TextView itemTrendImgNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendImgNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_img_rcv;
      RecyclerView itemTrendImgRcv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendImgRcv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_img_rel;
      RelativeLayout itemTrendImgRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendImgRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_readed_tv;
      TextView itemTrendReadedTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendReadedTv == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so a root that carries this id does not satisfy
      // this lookup.
      id = R.ViewIds.item_trend_rel;
      RelativeLayout itemTrendRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_title_tv;
      TextView itemTrendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendTitleTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_zan_iv;
      ImageView itemTrendZanIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendZanIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_zan_rel;
      RelativeLayout itemTrendZanRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendZanRel == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      id = R.ViewIds.text_talk_num;
      TextView textTalkNum = ViewBindings.findChildViewById(rootView, id);
      if (textTalkNum == null) {
        break missingId;
      }

      id = R.ViewIds.text_trend;
      TextView textTrend = ViewBindings.findChildViewById(rootView, id);
      if (textTrend == null) {
        break missingId;
      }

      id = R.ViewIds.text_zan_num;
      TextView textZanNum = ViewBindings.findChildViewById(rootView, id);
      if (textZanNum == null) {
        break missingId;
      }

      // The argument order mirrors the constructor parameters exactly.
      return new DynamicItemTrendsListBinding((RelativeLayout) rootView, itemTrendAdIv,
          itemTrendAdRel, itemTrendAdTv, itemTrendContentTv, itemTrendDiscussIv,
          itemTrendDiscussNumTv, itemTrendDiscussRcv, itemTrendDiscussRel, itemTrendImgNumTv,
          itemTrendImgRcv, itemTrendImgRel, itemTrendReadedTv, itemTrendRel, itemTrendTitleTv,
          itemTrendZanIv, itemTrendZanRel, ivFm, textTalkNum, textTrend, textZanNum);
    }
    // getResourceName yields a package:type/entry string, which makes the crash message more
    // useful than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
