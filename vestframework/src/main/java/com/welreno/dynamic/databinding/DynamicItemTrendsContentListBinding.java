/*
 * Gives typed access to one inflated item layout whose root is a LinearLayout: twenty descendant
 * views found by id, plus the root itself, which is exposed both through getRoot and as
 * llTrendContent. Both inflate overloads inflate the layout resource and pass the new view to
 * bind. bind resolves every id under that root and builds the binding only when all of them are
 * found; otherwise it throws, naming the first id it could not find. After construction nothing
 * changes, since every field is final and points into the same view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.widgets.RoundImageView;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.NineGridView;

public final class DynamicItemTrendsContentListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout; the
   * same object is also published as llTrendContent.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView itemTrendSouceTv;

  @NonNull
  public final TextView itemTrendTimeTv;

  @NonNull
  public final TextView itemTrendTitleTv;

  @NonNull
  public final ImageView itemTrendUserGenderIv;

  @NonNull
  public final ImageView itemTrendUserHeadIv;

  @NonNull
  public final TextView itemTrendUserNameTv;

  @NonNull
  public final ConstraintLayout itemTrendUserRel;

  @NonNull
  public final ImageView itemTrendZanIv;

  @NonNull
  public final RelativeLayout itemTrendZanRel;

  @NonNull
  public final RoundImageView ivAssistantGuideImage;

  @NonNull
  public final ImageView ivFm;

  /**
   * This field is not a child view: bind stores the root here, so llTrendContent and getRoot() are
   * the same object, and changes made through either affect the whole item.
   */
  @NonNull
  public final LinearLayout llTrendContent;

  @NonNull
  public final NineGridView nineGrid;

  @NonNull
  public final TextView textTalkNum;

  @NonNull
  public final TextView textTrend;

  @NonNull
  public final TextView textZanNum;

  /**
   * Only bind calls this, after every lookup has returned a view, which is why every argument can
   * be declared non-null.
   */
  private DynamicItemTrendsContentListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemTrendAdIv, @NonNull RelativeLayout itemTrendAdRel,
      @NonNull TextView itemTrendAdTv, @NonNull TextView itemTrendContentTv,
      @NonNull ImageView itemTrendDiscussIv, @NonNull TextView itemTrendSouceTv,
      @NonNull TextView itemTrendTimeTv, @NonNull TextView itemTrendTitleTv,
      @NonNull ImageView itemTrendUserGenderIv, @NonNull ImageView itemTrendUserHeadIv,
      @NonNull TextView itemTrendUserNameTv, @NonNull ConstraintLayout itemTrendUserRel,
      @NonNull ImageView itemTrendZanIv, @NonNull RelativeLayout itemTrendZanRel,
      @NonNull RoundImageView ivAssistantGuideImage, @NonNull ImageView ivFm,
      @NonNull LinearLayout llTrendContent, @NonNull NineGridView nineGrid,
      @NonNull TextView textTalkNum, @NonNull TextView textTrend, @NonNull TextView textZanNum) {
    this.rootView = rootView;
    this.itemTrendAdIv = itemTrendAdIv;
    this.itemTrendAdRel = itemTrendAdRel;
    this.itemTrendAdTv = itemTrendAdTv;
    this.itemTrendContentTv = itemTrendContentTv;
    this.itemTrendDiscussIv = itemTrendDiscussIv;
    this.itemTrendSouceTv = itemTrendSouceTv;
    this.itemTrendTimeTv = itemTrendTimeTv;
    this.itemTrendTitleTv = itemTrendTitleTv;
    this.itemTrendUserGenderIv = itemTrendUserGenderIv;
    this.itemTrendUserHeadIv = itemTrendUserHeadIv;
    this.itemTrendUserNameTv = itemTrendUserNameTv;
    this.itemTrendUserRel = itemTrendUserRel;
    this.itemTrendZanIv = itemTrendZanIv;
    this.itemTrendZanRel = itemTrendZanRel;
    this.ivAssistantGuideImage = ivAssistantGuideImage;
    this.ivFm = ivFm;
    this.llTrendContent = llTrendContent;
    this.nineGrid = nineGrid;
    this.textTalkNum = textTalkNum;
    this.textTrend = textTrend;
    this.textZanNum = textZanNum;
  }

  /**
   * Covariant override of the ViewBinding contract, so callers get the LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the view is not attached anywhere and LayoutInflater has no parent
   * against which to resolve the root's layout_* attributes.
   */
  @NonNull
  public static DynamicItemTrendsContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so that the root's layout params are built for it.
   * attachToRoot is always false and attaching is done by addView, so bind receives the inflated
   * item root rather than the parent. When attachToParent is true, the parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static DynamicItemTrendsContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_trends_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the fixed order below and stops at the first one that is absent. For
   * example, if nine_grid is missing but every earlier id resolves, id still holds nine_grid when
   * control leaves the block, so that name goes into the exception. The root is cast to
   * LinearLayout twice, so it must be of that type.
   */
  @NonNull
  public static DynamicItemTrendsContentListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported after the block.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the exception
    // code. Because id is assigned before each lookup, it always names the view that just failed.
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

      id = R.ViewIds.item_trend_title_tv;
      TextView itemTrendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendTitleTv == null) {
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

      id = R.ViewIds.item_trend_user_name_tv;
      TextView itemTrendUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserNameTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_user_rel;
      ConstraintLayout itemTrendUserRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendUserRel == null) {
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

      id = R.ViewIds.iv_assistant_guide_image;
      RoundImageView ivAssistantGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistantGuideImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, because the root doubles as the content
      // container. This cast throws ClassCastException if bind is handed a view of another type,
      // even before the remaining lookups run.
      LinearLayout llTrendContent = (LinearLayout) rootView;

      id = R.ViewIds.nine_grid;
      NineGridView nineGrid = ViewBindings.findChildViewById(rootView, id);
      if (nineGrid == null) {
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

      // Reached only when all twenty lookups returned non-null views. The argument order must
      // match the constructor, since many neighbouring parameters share a type and a swap would
      // still compile.
      return new DynamicItemTrendsContentListBinding((LinearLayout) rootView, itemTrendAdIv,
          itemTrendAdRel, itemTrendAdTv, itemTrendContentTv, itemTrendDiscussIv, itemTrendSouceTv,
          itemTrendTimeTv, itemTrendTitleTv, itemTrendUserGenderIv, itemTrendUserHeadIv,
          itemTrendUserNameTv, itemTrendUserRel, itemTrendZanIv, itemTrendZanRel,
          ivAssistantGuideImage, ivFm, llTrendContent, nineGrid, textTalkNum, textTrend,
          textZanNum);
    }
    // Turns the numeric id into its package:type/entry resource name, using the resources of the
    // root view's context, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception thrown at bind time, so a layout that does not match this binding
    // fails here rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
