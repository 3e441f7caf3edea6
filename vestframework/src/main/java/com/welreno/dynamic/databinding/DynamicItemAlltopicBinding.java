/*
 * Ties the dynamic_item_alltopic layout to typed fields. The inflate methods build the view tree
 * from that layout and hand its root to bind, which looks up six required child views by ID and
 * stores them, with the root, in a holder whose fields cannot be reassigned. Callers then read the
 * public fields instead of calling findViewById themselves. If any lookup comes back empty, bind
 * stops with a NullPointerException naming the missing ID, so a holder is only built when every
 * field is filled.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.widgets.RoundImageView;
import com.welreno.dynamic.R;

public final class DynamicItemAlltopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTopicFocusNumTv;

  @NonNull
  public final RoundImageView itemTopicIv;

  @NonNull
  public final TextView itemTopicTitleTv;

  @NonNull
  public final RelativeLayout itemTopicTrendFocusRel;

  @NonNull
  public final TextView itemTopicTrendFocusTv;

  @NonNull
  public final TextView itemTopicTrendNumTv;

  private DynamicItemAlltopicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTopicFocusNumTv, @NonNull RoundImageView itemTopicIv,
      @NonNull TextView itemTopicTitleTv, @NonNull RelativeLayout itemTopicTrendFocusRel,
      @NonNull TextView itemTopicTrendFocusTv, @NonNull TextView itemTopicTrendNumTv) {
    this.rootView = rootView;
    this.itemTopicFocusNumTv = itemTopicFocusNumTv;
    this.itemTopicIv = itemTopicIv;
    this.itemTopicTitleTv = itemTopicTitleTv;
    this.itemTopicTrendFocusRel = itemTopicTrendFocusRel;
    this.itemTopicTrendFocusTv = itemTopicTrendFocusTv;
    this.itemTopicTrendNumTv = itemTopicTrendNumTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemAlltopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemAlltopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, while attaching is
    // held back (false) and done by hand below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dynamic_item_alltopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemAlltopicBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first ID that failed. The checks run in field order and stop at the first miss.
    missingId: {
      id = R.ViewIds.item_topic_focus_num_tv;
      TextView itemTopicFocusNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicFocusNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_iv;
      RoundImageView itemTopicIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicIv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_title_tv;
      TextView itemTopicTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTitleTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_trend_focus_rel;
      RelativeLayout itemTopicTrendFocusRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTrendFocusRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_trend_focus_tv;
      TextView itemTopicTrendFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTrendFocusTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_trend_num_tv;
      TextView itemTopicTrendNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTrendNumTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new DynamicItemAlltopicBinding((RelativeLayout) rootView, itemTopicFocusNumTv,
          itemTopicIv, itemTopicTitleTv, itemTopicTrendFocusRel, itemTopicTrendFocusTv,
          itemTopicTrendNumTv);
    }
    // Turns the failing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
