/*
 * Binds the views of the dynamic_activity_trend_details layout, whose root is a LinearLayout, to
 * typed final fields so callers reach them without their own ID lookups. Control runs from either
 * inflate overload into bind, which finds each required child by ID in a fixed order and passes
 * them all to the private constructor in one call. If any lookup comes back null, bind stops at
 * that point and throws, naming the ID that was not found. Fields are assigned once in the
 * constructor and never changed, so an instance has no mutable state; it only holds references
 * into the view tree it was built from.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.view.widgets.MyScrollview;
import com.obtenia.ydlcommon.view.widgets.RecyclerViewForScrollView;
import com.welreno.dynamic.R;
import com.welreno.dynamic.trendsDetail.CircleIndicator;

public final class DynamicActivityTrendDetailsBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same view object passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null in any instance, because bind calls the constructor only after
   * all of its lookups have succeeded.
   */
  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView itemRecommendFrom;

  @NonNull
  public final ImageView itemRecommendTrendAdIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendAdRel;

  @NonNull
  public final TextView itemRecommendTrendAdTv;

  @NonNull
  public final TextView itemRecommendTrendReadedTv;

  @NonNull
  public final ImageView itemRecommendTrendUserHeadIv;

  @NonNull
  public final RelativeLayout itemRecommendTrendUserRel;

  @NonNull
  public final RelativeLayout itemRecommendTrendZanRel;

  @NonNull
  public final TextView itemRecommendTrendZannumTv;

  @NonNull
  public final TextView itemTrendInfoTitle;

  @NonNull
  public final ImageView ivFm;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout linNullTip;

  @NonNull
  public final LinearLayout linZanList1;

  /**
   * Declared as RecyclerViewForScrollView rather than RecyclerView, so the view in the layout
   * under list_img must be of that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final RecyclerViewForScrollView listImg;

  @NonNull
  public final LinearLayout llHasLoad;

  /**
   * Typed as the project's MyScrollview class; a plain ScrollView under this ID would fail the
   * cast in bind.
   */
  @NonNull
  public final MyScrollview myScrollView;

  @NonNull
  public final RecyclerView recyIcoList;

  @NonNull
  public final RelativeLayout relaNullTip;

  @NonNull
  public final RelativeLayout relaToolBar;

  /**
   * Like listImg, this must be a RecyclerViewForScrollView in the layout, while recyIcoList only
   * needs to be a RecyclerView.
   */
  @NonNull
  public final RecyclerViewForScrollView talkRecyView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textGuanzhu;

  @NonNull
  public final TextView textHuati;

  @NonNull
  public final TextView textShowAll;

  @NonNull
  public final TextView textTalkNum;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final RelativeLayout textUserNameRel;

  @NonNull
  public final SwipeRefreshLayout trendDetailSwl;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvNoComments;

  /**
   * Typed as LogoLoadingView, so the v_loading element in the layout must be that view class.
   */
  @NonNull
  public final LogoLoadingView vLoading;

  @NonNull
  public final ViewPager vpAds;

  /**
   * Private, so bind is the only way to create an instance. Arguments are positional and many
   * share a type (ImageView, TextView, RelativeLayout), so swapping two same-typed arguments here
   * or in bind still compiles but binds the wrong view to a field.
   */
  private DynamicActivityTrendDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator circleIndicator, @NonNull FrameLayout flAds,
      @NonNull ImageView imageBack, @NonNull ImageView imageRight, @NonNull ImageView imgMore,
      @NonNull ImageView imgSex, @NonNull ImageView imgTip, @NonNull TextView itemRecommendFrom,
      @NonNull ImageView itemRecommendTrendAdIv,
      @NonNull RelativeLayout itemRecommendTrendAdRel, @NonNull TextView itemRecommendTrendAdTv,
      @NonNull TextView itemRecommendTrendReadedTv,
      @NonNull ImageView itemRecommendTrendUserHeadIv,
      @NonNull RelativeLayout itemRecommendTrendUserRel,
      @NonNull RelativeLayout itemRecommendTrendZanRel,
      @NonNull TextView itemRecommendTrendZannumTv, @NonNull TextView itemTrendInfoTitle,
      @NonNull ImageView ivFm, @NonNull LinearLayout linContent, @NonNull LinearLayout linNullTip,
      @NonNull LinearLayout linZanList1, @NonNull RecyclerViewForScrollView listImg,
      @NonNull LinearLayout llHasLoad, @NonNull MyScrollview myScrollView,
      @NonNull RecyclerView recyIcoList, @NonNull RelativeLayout relaNullTip,
      @NonNull RelativeLayout relaToolBar, @NonNull RecyclerViewForScrollView talkRecyView,
      @NonNull TextView textContent, @NonNull TextView textGuanzhu, @NonNull TextView textHuati,
      @NonNull TextView textShowAll, @NonNull TextView textTalkNum, @NonNull TextView textTime,
      @NonNull TextView textUserName, @NonNull RelativeLayout textUserNameRel,
      @NonNull SwipeRefreshLayout trendDetailSwl, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvNoComments, @NonNull LogoLoadingView vLoading,
      @NonNull ViewPager vpAds) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.flAds = flAds;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.imgMore = imgMore;
    this.imgSex = imgSex;
    this.imgTip = imgTip;
    this.itemRecommendFrom = itemRecommendFrom;
    this.itemRecommendTrendAdIv = itemRecommendTrendAdIv;
    this.itemRecommendTrendAdRel = itemRecommendTrendAdRel;
    this.itemRecommendTrendAdTv = itemRecommendTrendAdTv;
    this.itemRecommendTrendReadedTv = itemRecommendTrendReadedTv;
    this.itemRecommendTrendUserHeadIv = itemRecommendTrendUserHeadIv;
    this.itemRecommendTrendUserRel = itemRecommendTrendUserRel;
    this.itemRecommendTrendZanRel = itemRecommendTrendZanRel;
    this.itemRecommendTrendZannumTv = itemRecommendTrendZannumTv;
    this.itemTrendInfoTitle = itemTrendInfoTitle;
    this.ivFm = ivFm;
    this.linContent = linContent;
    this.linNullTip = linNullTip;
    this.linZanList1 = linZanList1;
    this.listImg = listImg;
    this.llHasLoad = llHasLoad;
    this.myScrollView = myScrollView;
    this.recyIcoList = recyIcoList;
    this.relaNullTip = relaNullTip;
    this.relaToolBar = relaToolBar;
    this.talkRecyView = talkRecyView;
    this.textContent = textContent;
    this.textGuanzhu = textGuanzhu;
    this.textHuati = textHuati;
    this.textShowAll = textShowAll;
    this.textTalkNum = textTalkNum;
    this.textTime = textTime;
    this.textUserName = textUserName;
    this.textUserNameRel = textUserNameRel;
    this.trendDetailSwl = trendDetailSwl;
    this.tvCenterTitle = tvCenterTitle;
    this.tvNoComments = tvNoComments;
    this.vLoading = vLoading;
    this.vpAds = vpAds;
  }

  /**
   * Implements ViewBinding with the narrower LinearLayout return type, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the layout is inflated with no parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DynamicActivityTrendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the root element's layout parameters
    // against a container, so whoever later adds the root decides its size.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When attachToParent is false, parent may be null and is only used by the inflater to
   * build layout parameters.
   */
  @NonNull
  public static DynamicActivityTrendDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always makes the inflater return the layout's own root
    // rather than parent, which bind needs as the object it searches and casts.
    View root = inflater.inflate(R.layout.dynamic_activity_trend_details, parent, false);
    if (attachToParent) {
      // The attach is done by hand after inflation, so the root joins parent as its last child,
      // with the layout parameters produced from parent above.
      parent.addView(root);
    }
    // bind runs after the optional addView, so its lookups see the same subtree whether or not it
    // was attached.
    return bind(root);
  }

  /**
   * Can be called directly on a view that is already inflated. The view must be a LinearLayout
   * containing every listed ID, or bind throws.
   */
  @NonNull
  public static DynamicActivityTrendDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, for the message below.
    int id;
    // Each null lookup breaks out of this block, and only a run where every lookup succeeds
    // reaches the return inside it. Lookups go in a fixed order and the first miss ends the
    // search. For example, if circle_indicator is found but fl_ads is not, id equals
    // R.ViewIds.fl_ads at the break and the exception names fl_ads, even if later IDs are also
    // missing.
    missingId: {
      id = R.ViewIds.circle_indicator;
      // findChildViewById searches the views under rootView. Its return type is generic, so the
      // assignment casts it: a view found with the right ID but the wrong class raises
      // ClassCastException here instead of taking the break path.
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.fl_ads;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.ViewIds.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.ViewIds.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.ViewIds.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.ViewIds.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_from;
      TextView itemRecommendFrom = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendFrom == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_ad_iv;
      ImageView itemRecommendTrendAdIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendAdIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_ad_rel;
      RelativeLayout itemRecommendTrendAdRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendAdRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_ad_tv;
      TextView itemRecommendTrendAdTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendAdTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_readed_tv;
      TextView itemRecommendTrendReadedTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendReadedTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_user_head_iv;
      ImageView itemRecommendTrendUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserHeadIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_user_rel;
      RelativeLayout itemRecommendTrendUserRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendUserRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_zan_rel;
      RelativeLayout itemRecommendTrendZanRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZanRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_recommend_trend_zannum_tv;
      TextView itemRecommendTrendZannumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendTrendZannumTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_trend_info_title;
      TextView itemTrendInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendInfoTitle == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      id = R.ViewIds.lin_content;
      LinearLayout linContent = ViewBindings.findChildViewById(rootView, id);
      if (linContent == null) {
        break missingId;
      }

      id = R.ViewIds.lin_nullTip;
      LinearLayout linNullTip = ViewBindings.findChildViewById(rootView, id);
      if (linNullTip == null) {
        break missingId;
      }

      id = R.ViewIds.lin_zan_list1;
      LinearLayout linZanList1 = ViewBindings.findChildViewById(rootView, id);
      if (linZanList1 == null) {
        break missingId;
      }

      id = R.ViewIds.list_img;
      RecyclerViewForScrollView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.ViewIds.ll_has_load;
      LinearLayout llHasLoad = ViewBindings.findChildViewById(rootView, id);
      if (llHasLoad == null) {
        break missingId;
      }

      // The field type MyScrollview and the ID myScrollView differ only in case; the check below
      // compares the lookup result with null, not the names.
      id = R.ViewIds.myScrollView;
      MyScrollview myScrollView = ViewBindings.findChildViewById(rootView, id);
      if (myScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.recy_ico_list;
      RecyclerView recyIcoList = ViewBindings.findChildViewById(rootView, id);
      if (recyIcoList == null) {
        break missingId;
      }

      id = R.ViewIds.rela_nullTip;
      RelativeLayout relaNullTip = ViewBindings.findChildViewById(rootView, id);
      if (relaNullTip == null) {
        break missingId;
      }

      id = R.ViewIds.rela_toolBar;
      RelativeLayout relaToolBar = ViewBindings.findChildViewById(rootView, id);
      if (relaToolBar == null) {
        break missingId;
      }

      id = R.ViewIds.talk_recyView;
      RecyclerViewForScrollView talkRecyView = ViewBindings.findChildViewById(rootView, id);
      if (talkRecyView == null) {
        break missingId;
      }

      id = R.ViewIds.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.ViewIds.text_guanzhu;
      TextView textGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (textGuanzhu == null) {
        break missingId;
      }

      id = R.ViewIds.text_huati;
      TextView textHuati = ViewBindings.findChildViewById(rootView, id);
      if (textHuati == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_all;
      TextView textShowAll = ViewBindings.findChildViewById(rootView, id);
      if (textShowAll == null) {
        break missingId;
      }

      id = R.ViewIds.text_talk_num;
      TextView textTalkNum = ViewBindings.findChildViewById(rootView, id);
      if (textTalkNum == null) {
        break missingId;
      }

      id = R.ViewIds.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.ViewIds.text_userName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.ViewIds.text_userName_rel;
      RelativeLayout textUserNameRel = ViewBindings.findChildViewById(rootView, id);
      if (textUserNameRel == null) {
        break missingId;
      }

      // A SwipeRefreshLayout nested in the LinearLayout root is looked up like any other child,
      // with no special handling for its own children.
      id = R.ViewIds.trend_detail_swl;
      SwipeRefreshLayout trendDetailSwl = ViewBindings.findChildViewById(rootView, id);
      if (trendDetailSwl == null) {
        break missingId;
      }

      id = R.ViewIds.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no_comments;
      TextView tvNoComments = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComments == null) {
        break missingId;
      }

      id = R.ViewIds.v_loading;
      LogoLoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // Last of the required lookups; passing this check means all 41 child views were found.
      id = R.ViewIds.vp_ads;
      ViewPager vpAds = ViewBindings.findChildViewById(rootView, id);
      if (vpAds == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after every lookup, so a root of another
      // type fails here with ClassCastException, not with the missing-ID error. The argument order
      // mirrors the constructor's parameter list exactly.
      return new DynamicActivityTrendDetailsBinding((LinearLayout) rootView, circleIndicator, flAds,
          imageBack, imageRight, imgMore, imgSex, imgTip, itemRecommendFrom, itemRecommendTrendAdIv,
          itemRecommendTrendAdRel, itemRecommendTrendAdTv, itemRecommendTrendReadedTv,
          itemRecommendTrendUserHeadIv, itemRecommendTrendUserRel, itemRecommendTrendZanRel,
          itemRecommendTrendZannumTv, itemTrendInfoTitle, ivFm, linContent, linNullTip,
          linZanList1, listImg, llHasLoad, myScrollView, recyIcoList, relaNullTip, relaToolBar,
          talkRecyView, textContent, textGuanzhu, textHuati, textShowAll, textTalkNum, textTime,
          textUserName, textUserNameRel, trendDetailSwl, tvCenterTitle, tvNoComments, vLoading,
          vpAds);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, such as package:id/fl_ads, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive an instance with some views
    // unbound. Adding a new required ID to this class without adding it to the layout leads to
    // this exception at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
