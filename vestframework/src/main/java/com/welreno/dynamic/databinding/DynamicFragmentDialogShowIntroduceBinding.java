/*
 * Gives typed access to a dialog layout whose root is a RelativeLayout, with three ImageViews,
 * three TextViews and two LinearLayouts as final fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up the eight views in a fixed order and builds the
 * binding only if all are present; otherwise it throws, naming the first missing id.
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

import com.welreno.dynamic.R;

public final class DynamicFragmentDialogShowIntroduceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeimg;

  @NonNull
  public final TextView changtext;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtn1;

  @NonNull
  public final LinearLayout llBtn2;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView sdvHead;

  /**
   * Private, so instances come only from bind after all eight lookups succeed, which keeps each
   * final field non-null.
   */
  private DynamicFragmentDialogShowIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changeimg, @NonNull TextView changtext, @NonNull TextView introduce,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBtn1, @NonNull LinearLayout llBtn2,
      @NonNull TextView name, @NonNull ImageView sdvHead) {
    this.rootView = rootView;
    this.changeimg = changeimg;
    this.changtext = changtext;
    this.introduce = introduce;
    this.ivClose = ivClose;
    this.llBtn1 = llBtn1;
    this.llBtn2 = llBtn2;
    this.name = name;
    this.sdvHead = sdvHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so the root's layout_ attributes produce
   * no layout params until it is attached.
   */
  @NonNull
  public static DynamicFragmentDialogShowIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params since attachToRoot is false; addView attaches
   * afterwards. attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DynamicFragmentDialogShowIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_fragment_dialog_show_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static DynamicFragmentDialogShowIntroduceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Storing each id before its lookup is what lets the code after the block name the missing
      // view.
      id = R.ViewIds.changeimg;
      ImageView changeimg = ViewBindings.findChildViewById(rootView, id);
      if (changeimg == null) {
        break missingId;
      }

      id = R.ViewIds.changtext;
      TextView changtext = ViewBindings.findChildViewById(rootView, id);
      if (changtext == null) {
        break missingId;
      }

      id = R.ViewIds.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.ll_btn1;
      LinearLayout llBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn1 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_btn2;
      LinearLayout llBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn2 == null) {
        break missingId;
      }

      // The ids here are looked up among the root's descendants only, so the root itself cannot
      // stand in for any of them.
      id = R.ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.sdv_head;
      ImageView sdvHead = ViewBindings.findChildViewById(rootView, id);
      if (sdvHead == null) {
        break missingId;
      }

      return new DynamicFragmentDialogShowIntroduceBinding((RelativeLayout) rootView, changeimg,
          changtext, introduce, ivClose, llBtn1, llBtn2, name, sdvHead);
    }
    // Example: if changeimg through ll_btn2 are found but name is missing, id holds name's id,
    // sdv_head is never searched, and the message carries name's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
