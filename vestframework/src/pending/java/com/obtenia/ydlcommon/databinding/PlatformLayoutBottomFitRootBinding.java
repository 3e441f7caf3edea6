/*
 * Binds a layout, with a LinearLayout root, to a FrameLayout container and a plain View, both
 * identified by ll_bottom_fit IDs. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up the FrameLayout first, then the View, and returns the holder only if both
 * exist. Otherwise it throws an exception naming the first missing one.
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

public final class PlatformLayoutBottomFitRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llBottomFitRoot;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View llBottomFitV;

  private PlatformLayoutBottomFitRootBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llBottomFitRoot, @NonNull View llBottomFitV) {
    this.rootView = rootView;
    this.llBottomFitRoot = llBottomFitRoot;
    this.llBottomFitV = llBottomFitV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLayoutBottomFitRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLayoutBottomFitRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the addView below needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_layout_bottom_fit_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLayoutBottomFitRootBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If
    // ll_bottom_fit_root is found but ll_bottom_fit_v is not, the exception names ll_bottom_fit_v.
    missingId: {
      id = R.id.ll_bottom_fit_root;
      FrameLayout llBottomFitRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFitRoot == null) {
        break missingId;
      }

      id = R.id.ll_bottom_fit_v;
      View llBottomFitV = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFitV == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's root element must be a LinearLayout for
      // binding to succeed.
      return new PlatformLayoutBottomFitRootBinding((LinearLayout) rootView, llBottomFitRoot,
          llBottomFitV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
