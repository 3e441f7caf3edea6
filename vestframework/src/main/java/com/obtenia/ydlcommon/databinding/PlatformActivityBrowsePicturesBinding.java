/*
 * Binds the platform_activity_browse_pictures layout: a RelativeLayout root with a back ImageView,
 * two TextViews, a plain View and a ViewPager. The inflate overloads inflate the layout without
 * attaching, optionally add it to parent, and then call bind. bind looks up the five children in
 * field order and either builds the binding with all of them or throws for the first missing ID.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformActivityBrowsePicturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView browsePicturesBackIv;

  @NonNull
  public final TextView browsePicturesNumTv;

  @NonNull
  public final TextView browsePicturesSaveTv;

  @NonNull
  public final View browsePicturesTopV;

  @NonNull
  public final ViewPager browsePicturesVp;

  /**
   * Assigns the five children as bind found them. The fields are final, so a binding always refers
   * to the views of one inflated root.
   */
  private PlatformActivityBrowsePicturesBinding(@NonNull RelativeLayout rootView,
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
  public static PlatformActivityBrowsePicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformActivityBrowsePicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. With attachToParent true it must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.platform_activity_browse_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformActivityBrowsePicturesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before searching, so the first null result exits the block with that
    // ID ready for the error. Lookups after it are skipped.
    missingId: {
      id = R.id.browse_pictures_back_iv;
      ImageView browsePicturesBackIv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesBackIv == null) {
        break missingId;
      }

      id = R.id.browse_pictures_num_tv;
      TextView browsePicturesNumTv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesNumTv == null) {
        break missingId;
      }

      id = R.id.browse_pictures_save_tv;
      TextView browsePicturesSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesSaveTv == null) {
        break missingId;
      }

      id = R.id.browse_pictures_top_v;
      View browsePicturesTopV = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesTopV == null) {
        break missingId;
      }

      id = R.id.browse_pictures_vp;
      // The result is assigned as a ViewPager, so the browse_pictures_vp element must be a
      // ViewPager or a subclass, or the assignment throws ClassCastException.
      ViewPager browsePicturesVp = ViewBindings.findChildViewById(rootView, id);
      if (browsePicturesVp == null) {
        break missingId;
      }

      return new PlatformActivityBrowsePicturesBinding((RelativeLayout) rootView,
          browsePicturesBackIv, browsePicturesNumTv, browsePicturesSaveTv, browsePicturesTopV,
          browsePicturesVp);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
