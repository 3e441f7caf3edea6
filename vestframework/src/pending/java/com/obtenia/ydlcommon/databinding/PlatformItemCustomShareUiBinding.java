/*
 * Binds a share-item layout, with a LinearLayout root, to an ImageView and a TextView title so an
 * adapter or dialog can fill each entry directly. The inflate overloads inflate the layout and
 * delegate to bind. bind looks up the image first, then the title, and builds the holder only if
 * both exist. If either is missing, it throws an exception naming the first one absent.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformItemCustomShareUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView textTitle;

  private PlatformItemCustomShareUiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareImg, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.shareImg = shareImg;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformItemCustomShareUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformItemCustomShareUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout parameters.
    // Attaching is then done explicitly, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_item_custom_share_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformItemCustomShareUiBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the right view. If share_img exists but
    // text_title does not, id is text_title when the block is left and the exception names it.
    missingId: {
      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Both children were found; the unchecked cast still requires the root element to be a
      // LinearLayout.
      return new PlatformItemCustomShareUiBinding((LinearLayout) rootView, shareImg, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
