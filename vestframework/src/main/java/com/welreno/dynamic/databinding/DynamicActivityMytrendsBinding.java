/*
 * Binds the views of the dynamic_activity_mytrends layout, a LinearLayout root with 11 required
 * child views including a ViewPager, into one immutable object. The inflate overloads inflate the
 * layout, optionally attach it to a parent and then call bind. bind looks up each child in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welreno.dynamic.R;

/**
 * Created only through bind via the private constructor, so every public field on an instance
 * refers to a view that was found.
 */
public final class DynamicActivityMytrendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView itemTopicDetailHotHintTv;

  @NonNull
  public final RelativeLayout itemTopicDetailHotRel;

  @NonNull
  public final TextView itemTopicDetailHotTv;

  @NonNull
  public final TextView itemTopicDetailNewHintTv;

  @NonNull
  public final RelativeLayout itemTopicDetailNewRel;

  @NonNull
  public final TextView itemTopicDetailNewTv;

  @NonNull
  public final RelativeLayout relaToolBar;

  @NonNull
  public final TextView tvCenterTitle;

  /**
   * A ViewPager from the androidx viewpager library; bind requires the view under viewpager_frag
   * to be of this class or a subclass.
   */
  @NonNull
  public final ViewPager viewpagerFrag;

  /**
   * Arguments arrive in the same order bind looks the views up; there are no null checks here
   * because bind has done them.
   */
  private DynamicActivityMytrendsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBack, @NonNull ImageView imageRight,
      @NonNull TextView itemTopicDetailHotHintTv, @NonNull RelativeLayout itemTopicDetailHotRel,
      @NonNull TextView itemTopicDetailHotTv, @NonNull TextView itemTopicDetailNewHintTv,
      @NonNull RelativeLayout itemTopicDetailNewRel, @NonNull TextView itemTopicDetailNewTv,
      @NonNull RelativeLayout relaToolBar, @NonNull TextView tvCenterTitle,
      @NonNull ViewPager viewpagerFrag) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.itemTopicDetailHotHintTv = itemTopicDetailHotHintTv;
    this.itemTopicDetailHotRel = itemTopicDetailHotRel;
    this.itemTopicDetailHotTv = itemTopicDetailHotTv;
    this.itemTopicDetailNewHintTv = itemTopicDetailNewHintTv;
    this.itemTopicDetailNewRel = itemTopicDetailNewRel;
    this.itemTopicDetailNewTv = itemTopicDetailNewTv;
    this.relaToolBar = relaToolBar;
    this.tvCenterTitle = tvCenterTitle;
    this.viewpagerFrag = viewpagerFrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding root type to LinearLayout; the cast itself happens in bind.
    return rootView;
  }

  @NonNull
  public static DynamicActivityMytrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's LayoutParams are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityMytrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies LayoutParams, and a true attachToParent with
    // a null parent fails at addView below.
    View root = inflater.inflate(R.layout.dynamic_activity_mytrends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a child is missing the root stays in parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static DynamicActivityMytrendsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // As with every lookup here, a view of a different class under this id fails the implicit
      // cast with ClassCastException and never reaches the null check.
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

      id = R.ViewIds.item_topic_detail_hot_hint_tv;
      TextView itemTopicDetailHotHintTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_detail_hot_rel;
      RelativeLayout itemTopicDetailHotRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_detail_hot_tv;
      TextView itemTopicDetailHotTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailHotTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_detail_new_hint_tv;
      TextView itemTopicDetailNewHintTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_detail_new_rel;
      RelativeLayout itemTopicDetailNewRel = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewRel == null) {
        break missingId;
      }

      id = R.ViewIds.item_topic_detail_new_tv;
      TextView itemTopicDetailNewTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicDetailNewTv == null) {
        break missingId;
      }

      id = R.ViewIds.rela_toolBar;
      RelativeLayout relaToolBar = ViewBindings.findChildViewById(rootView, id);
      if (relaToolBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      // Final lookup; the constructor call below runs only once all 11 children have been found.
      id = R.ViewIds.viewpager_frag;
      ViewPager viewpagerFrag = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerFrag == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout here means a root of another class fails only after all
      // children were found.
      return new DynamicActivityMytrendsBinding((LinearLayout) rootView, imageBack, imageRight,
          itemTopicDetailHotHintTv, itemTopicDetailHotRel, itemTopicDetailHotTv,
          itemTopicDetailNewHintTv, itemTopicDetailNewRel, itemTopicDetailNewTv, relaToolBar,
          tvCenterTitle, viewpagerFrag);
    }
    // getResourceName turns the failed lookup's id into its full resource name and itself throws
    // Resources.NotFoundException for an id absent from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException made of the fixed prefix plus that name, ending for example
    // in image_right when that is the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
