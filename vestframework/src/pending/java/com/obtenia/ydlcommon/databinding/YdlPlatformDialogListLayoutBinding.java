/*
 * Binds a dialog list layout whose ScrollView root holds a RecyclerView and a text view. bind
 * requires both, checks dialog_list_rcv before last_btn, and casts the root to ScrollView only
 * after both are found. inflate produces a detached root, appends it to parent when asked, and
 * returns the binding.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class YdlPlatformDialogListLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is only a reference, and this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView dialogListRcv;

  @NonNull
  public final TextView lastBtn;

  private YdlPlatformDialogListLayoutBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView dialogListRcv, @NonNull TextView lastBtn) {
    this.rootView = rootView;
    this.dialogListRcv = dialogListRcv;
    this.lastBtn = lastBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YdlPlatformDialogListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YdlPlatformDialogListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own ScrollView root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.ydl_platform_dialog_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YdlPlatformDialogListLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dialog_list_rcv;
      RecyclerView dialogListRcv = ViewBindings.findChildViewById(rootView, id);
      if (dialogListRcv == null) {
        break missingId;
      }

      id = R.id.last_btn;
      TextView lastBtn = ViewBindings.findChildViewById(rootView, id);
      if (lastBtn == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after both lookups have
      // passed.
      return new YdlPlatformDialogListLayoutBinding((ScrollView) rootView, dialogListRcv,
          lastBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
