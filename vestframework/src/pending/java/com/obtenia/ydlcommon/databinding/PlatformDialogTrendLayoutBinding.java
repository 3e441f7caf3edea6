/*
 * Binds a dialog layout to typed fields; its root is a ScrollView holding a title, a message
 * inside a RelativeLayout, and a confirm TextView. The inflate overloads inflate the layout and
 * pass the root to bind. bind fetches the four children in a fixed order and returns the holder
 * only if all of them exist. Otherwise it throws an exception naming the first one missing.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformDialogTrendLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView title;

  private PlatformDialogTrendLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView confirmBtn, @NonNull TextView message,
      @NonNull RelativeLayout messageLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.message = message;
    this.messageLayout = messageLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogTrendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogTrendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but attachment is done by hand, so a
    // null parent is only allowed with attachToParent false.
    View root = inflater.inflate(R.layout.platform_dialog_trend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogTrendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break exits with id on the failing view. If confirm_btn and
    // message are found but message_layout is missing, the exception names message_layout and
    // title is never searched.
    missingId: {
      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      // The lookup result is assigned to the declared widget type, so an element with this ID that
      // is not a RelativeLayout fails with ClassCastException rather than returning null.
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a ScrollView.
      return new PlatformDialogTrendLayoutBinding((ScrollView) rootView, confirmBtn, message,
          messageLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
