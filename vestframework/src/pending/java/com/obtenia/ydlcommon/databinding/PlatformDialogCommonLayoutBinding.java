/*
 * Binds a dialog layout whose root is a LinearLayout to typed fields: two buttons, an image, two
 * text views, a RelativeLayout and a plain View. Both inflate methods end in bind, which resolves
 * each ID in turn and throws on the first one absent. The private constructor runs only after all
 * seven lookups succeed.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformDialogCommonLayoutBinding implements ViewBinding {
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
   * Declared as a plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewVerticalLine;

  private PlatformDialogCommonLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button confirmBtn, @NonNull ImageView imgTip, @NonNull TextView message,
      @NonNull RelativeLayout messageLayout, @NonNull TextView title,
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
  public static PlatformDialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false for attach, so it returns the layout's own root. When
    // attachToParent is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.platform_dialog_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogCommonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it holds the first missing ID, checked
    // in this order: cancel_btn, confirm_btn, img_tip, message, message_layout, title,
    // view_vertical_line.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_vertical_line;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException.
      return new PlatformDialogCommonLayoutBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
          imgTip, message, messageLayout, title, viewVerticalLine);
    }
    // The numeric ID is turned into its resource name, so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
