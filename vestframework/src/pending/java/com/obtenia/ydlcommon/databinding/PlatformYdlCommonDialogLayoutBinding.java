/*
 * Binds a common dialog layout with five TextViews under a LinearLayout root: cancel, description,
 * null-title description, sure and title. Every one of them is required. bind looks them up in
 * that order, stops at the first one absent, and throws a NullPointerException with that ID's
 * resource name. Inflation always happens detached first, and attaching to a parent, when asked
 * for, is a separate addView, so the same bind path serves both cases.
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

public final class PlatformYdlCommonDialogLayoutBinding implements ViewBinding {
  /**
   * This is the same view bind received, held as a LinearLayout so callers of getRoot need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ydlCommonDialogCancel;

  @NonNull
  public final TextView ydlCommonDialogDesc;

  @NonNull
  public final TextView ydlCommonDialogNullTitleDesc;

  @NonNull
  public final TextView ydlCommonDialogSure;

  @NonNull
  public final TextView ydlCommonDialogTitle;

  private PlatformYdlCommonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ydlCommonDialogCancel, @NonNull TextView ydlCommonDialogDesc,
      @NonNull TextView ydlCommonDialogNullTitleDesc, @NonNull TextView ydlCommonDialogSure,
      @NonNull TextView ydlCommonDialogTitle) {
    this.rootView = rootView;
    this.ydlCommonDialogCancel = ydlCommonDialogCancel;
    this.ydlCommonDialogDesc = ydlCommonDialogDesc;
    this.ydlCommonDialogNullTitleDesc = ydlCommonDialogNullTitleDesc;
    this.ydlCommonDialogSure = ydlCommonDialogSure;
    this.ydlCommonDialogTitle = ydlCommonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformYdlCommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into LayoutParams, so
    // whoever adds the root decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformYdlCommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.platform_ydl_common_dialog_layout, parent, false);
    // A true flag needs a non-null parent, and the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformYdlCommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order decides the error. For example, if both cancel and title are absent, only
      // the cancel ID appears in the message.
      id = R.id.ydl_common_dialog_cancel;
      TextView ydlCommonDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ydlCommonDialogCancel == null) {
        break missingId;
      }

      id = R.id.ydl_common_dialog_desc;
      TextView ydlCommonDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (ydlCommonDialogDesc == null) {
        break missingId;
      }

      id = R.id.ydl_common_dialog_null_title_desc;
      TextView ydlCommonDialogNullTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (ydlCommonDialogNullTitleDesc == null) {
        break missingId;
      }

      id = R.id.ydl_common_dialog_sure;
      TextView ydlCommonDialogSure = ViewBindings.findChildViewById(rootView, id);
      if (ydlCommonDialogSure == null) {
        break missingId;
      }

      id = R.id.ydl_common_dialog_title;
      TextView ydlCommonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ydlCommonDialogTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views. The root cast comes last, so a
      // wrong root type surfaces as ClassCastException.
      return new PlatformYdlCommonDialogLayoutBinding((LinearLayout) rootView,
          ydlCommonDialogCancel, ydlCommonDialogDesc, ydlCommonDialogNullTitleDesc,
          ydlCommonDialogSure, ydlCommonDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
