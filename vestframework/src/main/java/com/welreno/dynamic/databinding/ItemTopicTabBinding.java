/*
 * Binds the item_topic_tab layout, a ConstraintLayout root with four required children looked up
 * by ID in the order tv, tv_count, tv_topic and v_topLine. Inflation and binding are split so that
 * bind can also wrap a tree that was already inflated. The first missing ID ends binding with a
 * NullPointerException that names it.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemTopicTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so whatever the layout declares under ID tv must be an ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTopic;

  /**
   * Kept as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View vTopLine;

  private ItemTopicTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tv,
      @NonNull TextView tvCount, @NonNull TextView tvTopic, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.tv = tv;
    this.tvCount = tvCount;
    this.tvTopic = tvTopic;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which receives the root through addView after
   * inflation.
   */
  @NonNull
  public static ItemTopicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicTabBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup, so the throw below can name whichever one came back null.
    int id;
    missingId: {
      id = R.ViewIds.tv;
      ImageView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.ViewIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.ViewIds.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.ViewIds.v_topLine;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if item_topic_tab's root is not a
      // ConstraintLayout, a separate failure from the NullPointerException below.
      return new ItemTopicTabBinding((ConstraintLayout) rootView, tv, tvCount, tvTopic, vTopLine);
    }
    // Reached only through a break, so id holds the first missing view's ID, for example v_topLine
    // when the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
