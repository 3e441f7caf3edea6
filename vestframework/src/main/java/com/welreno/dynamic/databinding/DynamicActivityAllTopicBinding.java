/*
 * Binds the dynamic_activity_all_topic layout to typed fields: a RelativeLayout root holding a
 * ViewPager, a back ImageView and a title RelativeLayout. Instances come only from bind, reached
 * directly or through inflate. bind checks all three children and returns the binding or throws
 * naming the first one not found.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welreno.dynamic.R;

public final class DynamicActivityAllTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager topicTabVp;

  @NonNull
  public final ImageView topicTitleBackIv;

  /**
   * A child RelativeLayout found by its own id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout topicTitleRel;

  private DynamicActivityAllTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager topicTabVp, @NonNull ImageView topicTitleBackIv,
      @NonNull RelativeLayout topicTitleRel) {
    this.rootView = rootView;
    this.topicTabVp = topicTabVp;
    this.topicTitleBackIv = topicTitleBackIv;
    this.topicTitleRel = topicTitleRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityAllTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityAllTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_activity_all_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityAllTopicBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.ViewIds.topic_tab_vp;
      ViewPager topicTabVp = ViewBindings.findChildViewById(rootView, id);
      if (topicTabVp == null) {
        break missingId;
      }

      id = R.ViewIds.topic_title_back_iv;
      ImageView topicTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleBackIv == null) {
        break missingId;
      }

      id = R.ViewIds.topic_title_rel;
      RelativeLayout topicTitleRel = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleRel == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new DynamicActivityAllTopicBinding((RelativeLayout) rootView, topicTabVp,
          topicTitleBackIv, topicTitleRel);
    }
    // Example: topic_tab_vp present but topic_title_back_iv absent leaves id at that value, so the
    // message names it and topic_title_rel is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
