/*
 * Exposes the dynamic_activity_browse_pictures layout as typed final fields: a RelativeLayout root
 * with a back ImageView, two TextViews, a plain View and a ViewPager. inflate creates the tree and
 * hands its root to bind. bind resolves the five children in declaration order and constructs the
 * binding only if each lookup returns a view. The first absent child stops the search, and its
 * resource name goes into the thrown exception.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welreno.dynamic.R;

public final class DynamicActivityBrowsePicturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView browsePicturesBackIv;

  @NonNull
  public final TextView browsePicturesNumTv;

  @NonNull
  public final TextView browsePicturesSaveTv;

  /**
   * Typed as plain View, so the lookup accepts any widget class that has this id.
   */
  @NonNull
  public final View browsePicturesTopV;

  /**
   * Only located here; this binding sets no adapter or current page.
   */
  @NonNull
  public final ViewPager browsePicturesVp;

  private DynamicActivityBrowsePicturesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView browsePicturesBackIv, @NonNull TextView browsePicturesNumTv,
      @NonNull TextView browsePicturesSaveTv, @NonNull View browsePicturesTopV,
      @NonNull ViewPager browsePicturesVp) {
    this.rootView = rootView;
    this.browsePicturesBackIv = browsePicturesBackIv;
    this.browsePicturesNumTv = browsePicturesNumTv;
    this.browsePicturesSaveTv = browsePicturesSaveTv;
    this.browsePicturesTopV = browsePicturesTopV;
    this.browsePicturesVp = browsePicturesVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityBrowsePicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityBrowsePicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind while still using parent for
    // layout params. Attaching happens afterwards and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dynamic_activity_browse_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityBrowsePicturesBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.ViewIds.browse_pictures_back_iv;
      ImageView browsePicturesBackIv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesBackIv == null) {
        break missingId;
      }

      id = R.ViewIds.browse_pictures_num_tv;
      TextView browsePicturesNumTv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.browse_pictures_save_tv;
      TextView browsePicturesSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesSaveTv == null) {
        break missingId;
      }

      id = R.ViewIds.browse_pictures_top_v;
      View browsePicturesTopV = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesTopV == null) {
        break missingId;
      }

      id = R.ViewIds.browse_pictures_vp;
      ViewPager browsePicturesVp = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesVp == null) {
        break missingId;
      }

      return new DynamicActivityBrowsePicturesBinding((RelativeLayout) rootView,
          browsePicturesBackIv, browsePicturesNumTv, browsePicturesSaveTv, browsePicturesTopV,
          browsePicturesVp);
    }
    // id is assigned before each lookup, so it names the failing view. With the first three found
    // and browse_pictures_top_v missing, the message names browse_pictures_top_v and
    // browse_pictures_vp is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
