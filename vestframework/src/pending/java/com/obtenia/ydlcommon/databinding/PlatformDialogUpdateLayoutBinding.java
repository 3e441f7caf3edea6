/*
 * Binds an update-dialog layout, with a LinearLayout root, to twelve typed child fields. The
 * fields include a close icon, title and version texts, content and description texts, a confirm
 * text, a ProgressBar, a DownProgressView, and three containers. The inflate overloads inflate the
 * layout and hand the root to bind. bind looks up all twelve children in a fixed order and returns
 * the holder only when every one is present. Otherwise it throws an exception naming the first
 * missing one. Callers then reach every child through these final fields without repeated lookups.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.view.widgets.DownProgressView;

public final class PlatformDialogUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linContent;

  /**
   * Despite its prefix, this field is typed ConstraintLayout. The element with ID lin_progress
   * must therefore be a ConstraintLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linProgress;

  @NonNull
  public final LinearLayout linSure;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView tvBottomDesc;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * The element with ID v_downpress must be a DownProgressView or a subclass, since bind assigns
   * the lookup result to this type.
   */
  @NonNull
  public final DownProgressView vDownpress;

  private PlatformDialogUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout linContent,
      @NonNull ConstraintLayout linProgress, @NonNull LinearLayout linSure,
      @NonNull ProgressBar progressBar, @NonNull TextView textDesc, @NonNull TextView textVersion,
      @NonNull TextView tvBottomDesc, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateContent, @NonNull DownProgressView vDownpress) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.linContent = linContent;
    this.linProgress = linProgress;
    this.linSure = linSure;
    this.progressBar = progressBar;
    this.textDesc = textDesc;
    this.textVersion = textVersion;
    this.tvBottomDesc = tvBottomDesc;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUpdateContent = tvUpdateContent;
    this.vDownpress = vDownpress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. addView below is called on
    // it directly, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.platform_dialog_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in field order, and each sets id before searching, so the exception
    // reports only the first missing view even when several are absent. If every view up to
    // tv_confirm is found but tv_title and v_downpress are both missing, the break leaves id on
    // tv_title, and only tv_title is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lin_content;
      LinearLayout linContent = ViewBindings.findChildViewById(rootView, id);
      if (linContent == null) {
        break missingId;
      }

      id = R.id.lin_progress;
      // findChildViewById hands back the view as the requested type, so a mismatch between the
      // layout element and ConstraintLayout surfaces here as ClassCastException, not as a
      // missing-view error.
      ConstraintLayout linProgress = ViewBindings.findChildViewById(rootView, id);
      if (linProgress == null) {
        break missingId;
      }

      id = R.id.lin_sure;
      LinearLayout linSure = ViewBindings.findChildViewById(rootView, id);
      if (linSure == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      TextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.v_downpress;
      // This is the last lookup; reaching the return below means all twelve children were found.
      DownProgressView vDownpress = ViewBindings.findChildViewById(rootView, id);
      if (vDownpress == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's root element must be a LinearLayout.
      return new PlatformDialogUpdateLayoutBinding((LinearLayout) rootView, ivClose, linContent,
          linProgress, linSure, progressBar, textDesc, textVersion, tvBottomDesc, tvConfirm,
          tvTitle, tvUpdateContent, vDownpress);
    }
    // The numeric ID left in id is turned back into its resource name, so the message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
