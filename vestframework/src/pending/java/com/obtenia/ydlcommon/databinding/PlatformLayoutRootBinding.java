/*
 * Binds the platform_layout_root layout, a LinearLayout root holding two plain Views and a
 * FrameLayout, to typed fields. inflate builds the tree and optionally attaches it before passing
 * it to bind. bind requires all three children and throws a NullPointerException with the resource
 * name of the first one it cannot find. The private constructor is reached only from bind, after
 * every lookup has succeeded.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformLayoutRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View llBottomV;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final View viewStatusPlaceHolder;

  private PlatformLayoutRootBinding(@NonNull LinearLayout rootView, @NonNull View llBottomV,
      @NonNull FrameLayout llRoot, @NonNull View viewStatusPlaceHolder) {
    this.rootView = rootView;
    this.llBottomV = llBottomV;
    this.llRoot = llRoot;
    this.viewStatusPlaceHolder = viewStatusPlaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLayoutRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLayoutRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params without adding it;
    // if attachToParent is true, the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.platform_layout_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLayoutRootBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the view that failed; the checks run in the order
    // ll_bottom_v, ll_root, view_status_place_holder.
    missingId: {
      id = R.id.ll_bottom_v;
      View llBottomV = ViewBindings.findChildViewById(rootView, id);
      if (llBottomV == null) {
        break missingId;
      }

      id = R.id.ll_root;
      FrameLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.view_status_place_holder;
      View viewStatusPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusPlaceHolder == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new PlatformLayoutRootBinding((LinearLayout) rootView, llBottomV, llRoot,
          viewStatusPlaceHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
