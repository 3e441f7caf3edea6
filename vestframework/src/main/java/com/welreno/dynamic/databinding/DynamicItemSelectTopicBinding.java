/*
 * Wraps the layout dynamic_item_select_topic so callers can reach its title TextView without their
 * own lookups. Both inflate overloads end in bind. bind is where the required child is checked and
 * the root is cast, and it can also be called directly on a root that is already inflated.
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

import com.welreno.dynamic.R;
import com.welreno.dynamic.R.ViewIds;

public final class DynamicItemSelectTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSelectTopicTitleTv;

  private DynamicItemSelectTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemSelectTopicTitleTv) {
    this.rootView = rootView;
    this.itemSelectTopicTitleTv = itemSelectTopicTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemSelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while false keeps the
    // view detached. The addView below attaches it only on request, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_select_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemSelectTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_select_topic_title_tv;
      TextView itemSelectTopicTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTopicTitleTv == null) {
        break missingId;
      }

      return new DynamicItemSelectTopicBinding((RelativeLayout) rootView, itemSelectTopicTitleTv);
    }
    // This line is reached only through the break, so id still holds the identifier that failed to
    // resolve, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
