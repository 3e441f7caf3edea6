/*
 * Binds dynamic_item_image to a holder with its RelativeLayout root and the img_img ImageView.
 * inflate creates the tree, optionally adds it to a parent, and hands the root to bind. bind
 * requires that child and throws a NullPointerException naming the ID when it is missing.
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

import com.welreno.dynamic.R;

public final class DynamicItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgImg;

  private DynamicItemImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgImg) {
    this.rootView = rootView;
    this.imgImg = imgImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container layout params and stays detached until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.img_img;
      ImageView imgImg = ViewBindings.findChildViewById(rootView, id);
      if (imgImg == null) {
        break missingId;
      }

      return new DynamicItemImageBinding((RelativeLayout) rootView, imgImg);
    }
    // Reached only through the break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
