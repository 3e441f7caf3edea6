/*
 * Gives typed access to the views of the dialog_copy_comment layout, a LinearLayout root with a
 * cancel and a copy TextView. The inflate overloads inflate that layout and pass the root to bind.
 * bind looks up each child in turn and builds the binding only when both are present; otherwise it
 * throws.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DialogCopyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, since bind casts rootView instead of searching for a child.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  private DialogCopyCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvCancel, @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_copy_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyCommentBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child
      // lookup.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      return new DialogCopyCommentBinding((LinearLayout) rootView, ll, tvCancel, tvCopy);
    }
    // Worked case: tv_cancel is found and tv_copy is missing, so id still holds tv_copy and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
