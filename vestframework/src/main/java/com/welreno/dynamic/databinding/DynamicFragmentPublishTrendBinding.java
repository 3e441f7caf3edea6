/*
 * Binds the views of the dynamic_fragment_publish_trend layout to typed fields, so callers reach
 * each widget without doing their own lookups. Either inflate overload creates the view tree and
 * hands its root to bind. bind looks up every required child by id, wraps the bottom include in
 * its own binding and builds the instance through the private constructor. An instance holds
 * nothing but final view references. bind is the only place they are checked, so a missing view
 * fails when bind runs rather than at first use.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.welreno.dynamic.R;

/**
 * Every public field is non-null once an instance exists, because bind returns only after all of
 * its lookups succeed.
 */
public final class DynamicFragmentPublishTrendBinding implements ViewBinding {
  /**
   * The inflated top-level LinearLayout, returned by getRoot; the same object is also held in
   * trendsPublishQuestion.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeTip;

  @NonNull
  public final ImageView closeTopic;

  @NonNull
  public final View lineTitle;

  /**
   * Holds a binding for the included bottom layout rather than a view, so that layout's children
   * are reached as fields of this object.
   */
  @NonNull
  public final DynamicLayoutPublishTrendBottomBinding llBottomImgEmoji;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final CircleImageView planetIcon;

  @NonNull
  public final TextView publishTitleLengthTv;

  @NonNull
  public final TextView publishTrendBottomTopicTv;

  @NonNull
  public final EditText publishTrendContentEditext;

  @NonNull
  public final TextView publishTrendContentNumTv;

  @NonNull
  public final RecyclerView publishTrendImgRcv;

  @NonNull
  public final EditText publishTrendTitleEditext;

  @NonNull
  public final RelativeLayout rlQuestionTip;

  @NonNull
  public final LinearLayout rlStarball;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout rlTopic;

  @NonNull
  public final TextView selectPlanet;

  @NonNull
  public final TextView tipTitle;

  /**
   * Refers to the same view as rootView; bind fills it from the root instead of from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout trendsPublishQuestion;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private DynamicFragmentPublishTrendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeTip, @NonNull ImageView closeTopic, @NonNull View lineTitle,
      @NonNull DynamicLayoutPublishTrendBottomBinding llBottomImgEmoji,
      @NonNull LinearLayout llTopic, @NonNull CircleImageView planetIcon,
      @NonNull TextView publishTitleLengthTv, @NonNull TextView publishTrendBottomTopicTv,
      @NonNull EditText publishTrendContentEditext, @NonNull TextView publishTrendContentNumTv,
      @NonNull RecyclerView publishTrendImgRcv, @NonNull EditText publishTrendTitleEditext,
      @NonNull RelativeLayout rlQuestionTip, @NonNull LinearLayout rlStarball,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout rlTopic, @NonNull TextView selectPlanet,
      @NonNull TextView tipTitle, @NonNull LinearLayout trendsPublishQuestion) {
    this.rootView = rootView;
    this.closeTip = closeTip;
    this.closeTopic = closeTopic;
    this.lineTitle = lineTitle;
    this.llBottomImgEmoji = llBottomImgEmoji;
    this.llTopic = llTopic;
    this.planetIcon = planetIcon;
    this.publishTitleLengthTv = publishTitleLengthTv;
    this.publishTrendBottomTopicTv = publishTrendBottomTopicTv;
    this.publishTrendContentEditext = publishTrendContentEditext;
    this.publishTrendContentNumTv = publishTrendContentNumTv;
    this.publishTrendImgRcv = publishTrendImgRcv;
    this.publishTrendTitleEditext = publishTrendTitleEditext;
    this.rlQuestionTip = rlQuestionTip;
    this.rlStarball = rlStarball;
    this.rlTitle = rlTitle;
    this.rlTopic = rlTopic;
    this.selectPlanet = selectPlanet;
    this.tipTitle = tipTitle;
    this.trendsPublishQuestion = trendsPublishQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static DynamicFragmentPublishTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentPublishTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and the view is attached by hand
    // afterwards, so the binding wraps the new root rather than the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_fragment_publish_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentPublishTrendBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was missing.
    int id;
    // Each step stores its id before the lookup. The first null breaks out of this labelled block,
    // so lookups stop there and only the first missing view is reported.
    missingId: {
      id = R.ViewIds.close_tip;
      // findChildViewById searches the root's children, not the root itself. Its result type comes
      // from the assignment, so a view of another class with this id fails here with a
      // ClassCastException.
      ImageView closeTip = ViewBindings.findChildViewById(rootView, id);
      if (closeTip == null) {
        break missingId;
      }

      id = R.ViewIds.close_topic;
      ImageView closeTopic = ViewBindings.findChildViewById(rootView, id);
      if (closeTopic == null) {
        break missingId;
      }

      id = R.ViewIds.lineTitle;
      View lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.ViewIds.ll_bottom_img_emoji;
      View llBottomImgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (llBottomImgEmoji == null) {
        break missingId;
      }
      // Passes the found include root to the nested binding's bind, which resolves the bottom
      // layout's own children.
      DynamicLayoutPublishTrendBottomBinding binding_llBottomImgEmoji = DynamicLayoutPublishTrendBottomBinding.bind(llBottomImgEmoji);

      id = R.ViewIds.ll_topic;
      LinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.ViewIds.planet_icon;
      CircleImageView planetIcon = ViewBindings.findChildViewById(rootView, id);
      if (planetIcon == null) {
        break missingId;
      }

      id = R.ViewIds.publish_title_length_tv;
      TextView publishTitleLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTitleLengthTv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_bottom_topic_tv;
      TextView publishTrendBottomTopicTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendBottomTopicTv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_content_editext;
      EditText publishTrendContentEditext = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendContentEditext == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_content_num_tv;
      TextView publishTrendContentNumTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendContentNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_img_rcv;
      RecyclerView publishTrendImgRcv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendImgRcv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_title_editext;
      EditText publishTrendTitleEditext = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendTitleEditext == null) {
        break missingId;
      }

      id = R.ViewIds.rl_question_tip;
      RelativeLayout rlQuestionTip = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionTip == null) {
        break missingId;
      }

      id = R.ViewIds.rl_starball;
      LinearLayout rlStarball = ViewBindings.findChildViewById(rootView, id);
      if (rlStarball == null) {
        break missingId;
      }

      id = R.ViewIds.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.ViewIds.rl_topic;
      LinearLayout rlTopic = ViewBindings.findChildViewById(rootView, id);
      if (rlTopic == null) {
        break missingId;
      }

      id = R.ViewIds.select_planet;
      TextView selectPlanet = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root is cast directly because findChildViewById does not match the root, so bind needs
      // a LinearLayout root and throws ClassCastException otherwise.
      LinearLayout trendsPublishQuestion = (LinearLayout) rootView;

      return new DynamicFragmentPublishTrendBinding((LinearLayout) rootView, closeTip, closeTopic,
          lineTitle, binding_llBottomImgEmoji, llTopic, planetIcon, publishTitleLengthTv,
          publishTrendBottomTopicTv, publishTrendContentEditext, publishTrendContentNumTv,
          publishTrendImgRcv, publishTrendTitleEditext, rlQuestionTip, rlStarball, rlTitle, rlTopic,
          selectPlanet, tipTitle, trendsPublishQuestion);
    }
    // Reached only through a break. getResourceName turns the id into a package:id/entry name, so
    // a layout with close_tip but no close_topic throws "Missing required view with ID:
    // <package>:id/close_topic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
