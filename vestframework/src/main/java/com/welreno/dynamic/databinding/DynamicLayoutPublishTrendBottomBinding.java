/*
 * Wraps the publish-trend bottom layout: inflate builds the view tree and hands its root to bind,
 * which looks up seven required child views by ID. bind keeps them in public final fields next to
 * the LinearLayout root. bind can also be called directly on a tree inflated elsewhere. The fields
 * are set once in the private constructor, and getRoot returns the same root that was bound.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;

public final class DynamicLayoutPublishTrendBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmoticonPickerView emoticonPickerView;

  @NonNull
  public final LinearLayout llToExpert;

  @NonNull
  public final ImageView publishAnonymityIv;

  @NonNull
  public final LinearLayout publishAnonymityRel;

  @NonNull
  public final ImageView publishEmojiIv;

  @NonNull
  public final ImageView publishTrendBottomImgIv;

  @NonNull
  public final TextView visibleRange;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private DynamicLayoutPublishTrendBottomBinding(@NonNull LinearLayout rootView,
      @NonNull EmoticonPickerView emoticonPickerView, @NonNull LinearLayout llToExpert,
      @NonNull ImageView publishAnonymityIv, @NonNull LinearLayout publishAnonymityRel,
      @NonNull ImageView publishEmojiIv, @NonNull ImageView publishTrendBottomImgIv,
      @NonNull TextView visibleRange) {
    this.rootView = rootView;
    this.emoticonPickerView = emoticonPickerView;
    this.llToExpert = llToExpert;
    this.publishAnonymityIv = publishAnonymityIv;
    this.publishAnonymityRel = publishAnonymityRel;
    this.publishEmojiIv = publishEmojiIv;
    this.publishTrendBottomImgIv = publishTrendBottomImgIv;
    this.visibleRange = visibleRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicLayoutPublishTrendBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicLayoutPublishTrendBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, because with true LayoutInflater returns the
    // parent instead of the new layout, and bind needs the layout's own root. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dynamic_layout_publish_trend_bottom, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicLayoutPublishTrendBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id naming the first view that was not found. Lookups run in field order and stop at
    // the first miss.
    missingId: {
      id = R.id.emoticon_picker_view;
      EmoticonPickerView emoticonPickerView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.id.ll_to_expert;
      LinearLayout llToExpert = ViewBindings.findChildViewById(rootView, id);
      if (llToExpert == null) {
        break missingId;
      }

      id = R.id.publish_anonymity_iv;
      ImageView publishAnonymityIv = ViewBindings.findChildViewById(rootView, id);
      if (publishAnonymityIv == null) {
        break missingId;
      }

      id = R.id.publish_anonymity_rel;
      LinearLayout publishAnonymityRel = ViewBindings.findChildViewById(rootView, id);
      if (publishAnonymityRel == null) {
        break missingId;
      }

      id = R.id.publish_emoji_iv;
      ImageView publishEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (publishEmojiIv == null) {
        break missingId;
      }

      id = R.id.publish_trend_bottom_img_iv;
      ImageView publishTrendBottomImgIv = ViewBindings.findChildViewById(rootView, id);
      if (publishTrendBottomImgIv == null) {
        break missingId;
      }

      id = R.id.visible_range;
      TextView visibleRange = ViewBindings.findChildViewById(rootView, id);
      if (visibleRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DynamicLayoutPublishTrendBottomBinding((LinearLayout) rootView,
          emoticonPickerView, llToExpert, publishAnonymityIv, publishAnonymityRel,
          publishEmojiIv, publishTrendBottomImgIv, visibleRange);
    }
    // Turns the numeric ID into its resource name for the message. For example, if only
    // ll_to_expert is absent, the message ends with a name of the form package:id/ll_to_expert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
