/*
 * Binds the views of the dynamic_savedraft_dialog_layout layout: a LinearLayout root with two
 * Buttons, an ImageView, two TextViews, a RelativeLayout and a plain View. Both inflate overloads
 * inflate the layout and pass its root to bind, which can also bind a root inflated elsewhere.
 * bind resolves the seven children in a fixed order into final fields. A binding is returned only
 * when all seven exist; otherwise an exception reports the resource name of the first one missing.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicSavedraftDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewVerticalLine;

  /**
   * Private; bind is the only caller, and only after all seven lookups returned non-null.
   */
  private DynamicSavedraftDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn, @NonNull Button confirmBtn, @NonNull ImageView imgTip,
      @NonNull TextView message, @NonNull RelativeLayout messageLayout, @NonNull TextView title,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.imgTip = imgTip;
    this.message = message;
    this.messageLayout = messageLayout;
    this.title = title;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicSavedraftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicSavedraftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached regardless of the flag and lets the add below do the attaching, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_savedraft_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicSavedraftDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit: break skips the constructor and
    // leaves id set to the view that was not found.
    missingId: {
      id = R.ViewIds.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.ViewIds.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.ViewIds.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.view_vertical_line;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      return new DynamicSavedraftDialogLayoutBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
          imgTip, message, messageLayout, title, viewVerticalLine);
    }
    // Converts the failing id to its resource name, e.g. the title id when the first five views
    // were found but title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
