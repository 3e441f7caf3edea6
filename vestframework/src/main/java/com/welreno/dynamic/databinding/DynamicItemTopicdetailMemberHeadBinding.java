/*
 * Binds the topic detail member head layout, whose LinearLayout root holds one required ImageView.
 * The inflate overloads build the layout and hand its root to bind. bind returns an instance only
 * if the image view is found, and otherwise throws a NullPointerException naming the id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemTopicdetailMemberHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemTopicMemberHeadIv;

  private DynamicItemTopicdetailMemberHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemTopicMemberHeadIv) {
    this.rootView = rootView;
    this.itemTopicMemberHeadIv = itemTopicMemberHeadIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTopicdetailMemberHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemTopicdetailMemberHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_topicdetail_member_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemTopicdetailMemberHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_topic_member_head_iv;
      ImageView itemTopicMemberHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicMemberHeadIv == null) {
        break missingId;
      }

      // The single lookup succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DynamicItemTopicdetailMemberHeadBinding((LinearLayout) rootView,
          itemTopicMemberHeadIv);
    }
    // The only way to reach here is the break above, so id is always
    // R.id.item_topic_member_head_iv at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
