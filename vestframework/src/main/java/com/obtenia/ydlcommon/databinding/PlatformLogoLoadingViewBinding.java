/*
 * Binds the views of the platform_logo_loading_view layout to typed fields so callers can reach
 * them without doing their own lookups. inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child in a fixed order. It
 * either returns a binding that holds all of them or throws an exception naming the first id it
 * could not find. The RelativeLayout root is exposed twice, through getRoot and as loadingRl, and
 * a binding's fields never change after bind creates it.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformLogoLoadingViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also stored in loadingRl.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView hintMsg;

  /**
   * Not found by a child lookup: bind fills this with the root view itself, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final RelativeLayout loadingRl;

  @NonNull
  public final ImageView logoLoadingGif;

  @NonNull
  public final LinearLayout logoLoadingGifRl;

  @NonNull
  public final TextView resetBtn;

  private PlatformLogoLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backBtn, @NonNull ImageView emptyImg, @NonNull LinearLayout emptyRl,
      @NonNull TextView hintMsg, @NonNull RelativeLayout loadingRl,
      @NonNull ImageView logoLoadingGif, @NonNull LinearLayout logoLoadingGifRl,
      @NonNull TextView resetBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.emptyImg = emptyImg;
    this.emptyRl = emptyRl;
    this.hintMsg = hintMsg;
    this.loadingRl = loadingRl;
    this.logoLoadingGif = logoLoadingGif;
    this.logoLoadingGifRl = logoLoadingGifRl;
    this.resetBtn = resetBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLogoLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLogoLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the parent only supplies layout params and attaching is done
    // separately below. If attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.platform_logo_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLogoLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break out of this block leaves it naming the missing view
    // for the message below. Lookups run in field order, so when several views are absent only the
    // first is reported.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // ClassCastException on assignment rather than yielding null.
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_rl;
      LinearLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
      if (emptyRl == null) {
        break missingId;
      }

      id = R.id.hint_msg;
      TextView hintMsg = ViewBindings.findChildViewById(rootView, id);
      if (hintMsg == null) {
        break missingId;
      }

      // A child lookup searches below the root and would not match the root's own id, so the root
      // is cast instead; a non-RelativeLayout root throws ClassCastException here, after the four
      // lookups above have already succeeded.
      RelativeLayout loadingRl = (RelativeLayout) rootView;

      id = R.id.logo_loading_gif;
      ImageView logoLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingGif == null) {
        break missingId;
      }

      id = R.id.logo_loading_gif_rl;
      LinearLayout logoLoadingGifRl = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingGifRl == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      return new PlatformLogoLoadingViewBinding((RelativeLayout) rootView, backBtn, emptyImg,
          emptyRl, hintMsg, loadingRl, logoLoadingGif, logoLoadingGifRl, resetBtn);
    }
    // Example: if hint_msg is absent, id still holds R.id.hint_msg, and the message ends with its
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
