/*
 * Binds the publish-trends layout. inflate builds its view tree from the layout and passes it to
 * bind, which resolves thirteen views by id in a fixed order. bind returns an instance holding all
 * of them, or throws with the first id it could not find. The private constructor is called only
 * after every lookup succeeded, so each public field is non-null. The root must be a LinearLayout,
 * since bind casts it, and getRoot hands that same view back.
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

import com.flyco.tablayout.CommonTabLayout;
import com.welreno.dynamic.R;

public final class ActivityDynamicPublishTrendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivFm;

  /**
   * Declared as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView publishTrendAdIv;

  @NonNull
  public final RelativeLayout publishTrendAdRel;

  @NonNull
  public final TextView publishTrendAdTv;

  @NonNull
  public final TextView publishTrendBottomTopicTv;

  /**
   * Typed EditText, so if the view with this id is only a TextView, bind fails the cast with
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final EditText publishTrendContentEditext;

  @NonNull
  public final TextView publishTrendContentNumTv;

  @NonNull
  public final RecyclerView publishTrendImgRcv;

  @NonNull
  public final TextView publishTrendSureTv;

  @NonNull
  public final LinearLayout publishTrendTitleRel;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Private, so bind is the only source of instances, and every argument passed in has already
   * been null-checked there.
   */
  private ActivityDynamicPublishTrendsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView ivFm, @NonNull View line,
      @NonNull ImageView publishTrendAdIv, @NonNull RelativeLayout publishTrendAdRel,
      @NonNull TextView publishTrendAdTv, @NonNull TextView publishTrendBottomTopicTv,
      @NonNull EditText publishTrendContentEditext, @NonNull TextView publishTrendContentNumTv,
      @NonNull RecyclerView publishTrendImgRcv, @NonNull TextView publishTrendSureTv,
      @NonNull LinearLayout publishTrendTitleRel, @NonNull CommonTabLayout tabLayout) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivFm = ivFm;
    this.line = line;
    this.publishTrendAdIv = publishTrendAdIv;
    this.publishTrendAdRel = publishTrendAdRel;
    this.publishTrendAdTv = publishTrendAdTv;
    this.publishTrendBottomTopicTv = publishTrendBottomTopicTv;
    this.publishTrendContentEditext = publishTrendContentEditext;
    this.publishTrendContentNumTv = publishTrendContentNumTv;
    this.publishTrendImgRcv = publishTrendImgRcv;
    this.publishTrendSureTv = publishTrendSureTv;
    this.publishTrendTitleRel = publishTrendTitleRel;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicPublishTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: with no parent the root is never attached and carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPublishTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's own root rather than the
    // parent. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dynamic_publish_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicPublishTrendsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Every lookup sets id first and breaks out on null, so the code after this block always sees
    // the id that failed. For example, if both img_back and tab_layout are missing, only img_back
    // is reported because it is checked first.
    missingId: {
      id = R.ViewIds.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      // findChildViewById searches below rootView and returns null when nothing there has the id;
      // the root itself is never matched.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_ad_iv;
      ImageView publishTrendAdIv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendAdIv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_ad_rel;
      RelativeLayout publishTrendAdRel = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendAdRel == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_ad_tv;
      TextView publishTrendAdTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendAdTv == null) {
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

      id = R.ViewIds.publish_trend_sure_tv;
      TextView publishTrendSureTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendSureTv == null) {
        break missingId;
      }

      id = R.ViewIds.publish_trend_title_rel;
      LinearLayout publishTrendTitleRel = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendTitleRel == null) {
        break missingId;
      }

      id = R.ViewIds.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all thirteen views were found, so a wrong root type
      // shows up as ClassCastException only for a layout that is otherwise complete.
      return new ActivityDynamicPublishTrendsBinding((LinearLayout) rootView, imgBack, ivFm, line,
          publishTrendAdIv, publishTrendAdRel, publishTrendAdTv, publishTrendBottomTopicTv,
          publishTrendContentEditext, publishTrendContentNumTv, publishTrendImgRcv,
          publishTrendSureTv, publishTrendTitleRel, tabLayout);
    }
    // The resource name of the failing id goes into the NullPointerException message; this line is
    // reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
