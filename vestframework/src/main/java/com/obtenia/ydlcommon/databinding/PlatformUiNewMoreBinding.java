/*
 * Binds the platform_ui_new_more layout, a FrameLayout root holding four LinearLayout entries and
 * a TextView. inflate creates the tree, optionally attaches it to a parent, and then calls bind to
 * collect the views. bind casts the root first and stores it both as rootView and as flMain. It
 * then looks up each child by id, and the first one that is missing aborts the bind with a
 * NullPointerException carrying its resource name.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformUiNewMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as getRoot(); bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final LinearLayout moreHomepage;

  @NonNull
  public final LinearLayout moreMsg;

  @NonNull
  public final LinearLayout moreRay;

  @NonNull
  public final LinearLayout moreService;

  @NonNull
  public final TextView tvMsg;

  private PlatformUiNewMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMain,
      @NonNull LinearLayout moreHomepage, @NonNull LinearLayout moreMsg,
      @NonNull LinearLayout moreRay, @NonNull LinearLayout moreService, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.moreHomepage = moreHomepage;
    this.moreMsg = moreMsg;
    this.moreRay = moreRay;
    this.moreService = moreService;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformUiNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no inherited layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformUiNewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding to it is a separate step, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.platform_ui_new_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformUiNewMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails at once with
      // ClassCastException and never reaches the missing-id message.
      FrameLayout flMain = (FrameLayout) rootView;

      // Order of checks: more_homepage, more_msg, more_ray, more_service, tv_msg; if both more_msg
      // and tv_msg are absent, only more_msg is reported.
      id = R.id.more_homepage;
      LinearLayout moreHomepage = ViewBindings.findChildViewById(rootView, id);
      if (moreHomepage == null) {
        break missingId;
      }

      id = R.id.more_msg;
      LinearLayout moreMsg = ViewBindings.findChildViewById(rootView, id);
      if (moreMsg == null) {
        break missingId;
      }

      id = R.id.more_ray;
      LinearLayout moreRay = ViewBindings.findChildViewById(rootView, id);
      if (moreRay == null) {
        break missingId;
      }

      id = R.id.more_service;
      LinearLayout moreService = ViewBindings.findChildViewById(rootView, id);
      if (moreService == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new PlatformUiNewMoreBinding((FrameLayout) rootView, flMain, moreHomepage, moreMsg,
          moreRay, moreService, tvMsg);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
