/*
 * Binds the dialog_platform_market_comment_guide layout to typed fields: a LinearLayout root and
 * three TextViews found by ID. Both inflate overloads inflate the layout and pass the result to
 * bind, and bind can also be called on a view inflated elsewhere. bind either returns a binding
 * with every field set or throws, so no field is null once an instance exists.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class DialogPlatformMarketCommentGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeDialog;

  @NonNull
  public final TextView jumpMarket;

  @NonNull
  public final TextView wantComplain;

  /**
   * Private, so an instance can only be made through bind, after all three lookups have succeeded.
   */
  private DialogPlatformMarketCommentGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeDialog, @NonNull TextView jumpMarket, @NonNull TextView wantComplain) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.jumpMarket = jumpMarket;
    this.wantComplain = wantComplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlatformMarketCommentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlatformMarketCommentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, so parent only supplies layout params. Attaching
    // happens through addView below, and that call needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_platform_market_comment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlatformMarketCommentGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so a break leaves the first missing ID in it. If
    // jump_market is absent, the message names it and want_complain is never searched.
    missingId: {
      id = R.id.close_dialog;
      TextView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.jump_market;
      TextView jumpMarket = ViewBindings.findChildViewById(rootView, id);
      if (jumpMarket == null) {
        break missingId;
      }

      id = R.id.want_complain;
      TextView wantComplain = ViewBindings.findChildViewById(rootView, id);
      if (wantComplain == null) {
        break missingId;
      }

      return new DialogPlatformMarketCommentGuideBinding((LinearLayout) rootView, closeDialog,
          jumpMarket, wantComplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
