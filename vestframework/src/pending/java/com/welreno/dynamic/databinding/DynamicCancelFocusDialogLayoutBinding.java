/*
 * Gives typed access to four required TextViews in the dynamic_cancel_focus_dialog_layout layout,
 * which has a LinearLayout root. Both inflate paths end in bind, which checks the ids in the order
 * cancel, desc, sure, title. It builds the binding only if all four are present. The first absent
 * id stops the checks and is reported by resource name in a NullPointerException, so other absent
 * ids stay unreported until that one is resolved.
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

public final class DynamicCancelFocusDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelFocusDialogCancel;

  @NonNull
  public final TextView cancelFocusDialogDesc;

  @NonNull
  public final TextView cancelFocusDialogSure;

  @NonNull
  public final TextView cancelFocusDialogTitle;

  /**
   * All four parameters are TextViews, so the compiler cannot catch reordered arguments. The call
   * at the end of bind must keep this parameter order.
   */
  private DynamicCancelFocusDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelFocusDialogCancel, @NonNull TextView cancelFocusDialogDesc,
      @NonNull TextView cancelFocusDialogSure, @NonNull TextView cancelFocusDialogTitle) {
    this.rootView = rootView;
    this.cancelFocusDialogCancel = cancelFocusDialogCancel;
    this.cancelFocusDialogDesc = cancelFocusDialogDesc;
    this.cancelFocusDialogSure = cancelFocusDialogSure;
    this.cancelFocusDialogTitle = cancelFocusDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicCancelFocusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicCancelFocusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_cancel_focus_dialog_layout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicCancelFocusDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path, and success returns from inside the block. For
    // example, if only desc and title are absent, id is left at cancel_focus_dialog_desc and the
    // title is never looked up.
    missingId: {
      id = R.id.cancel_focus_dialog_cancel;
      TextView cancelFocusDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusDialogCancel == null) {
        break missingId;
      }

      id = R.id.cancel_focus_dialog_desc;
      TextView cancelFocusDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusDialogDesc == null) {
        break missingId;
      }

      id = R.id.cancel_focus_dialog_sure;
      TextView cancelFocusDialogSure = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusDialogSure == null) {
        break missingId;
      }

      id = R.id.cancel_focus_dialog_title;
      TextView cancelFocusDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusDialogTitle == null) {
        break missingId;
      }

      return new DynamicCancelFocusDialogLayoutBinding((LinearLayout) rootView,
          cancelFocusDialogCancel, cancelFocusDialogDesc, cancelFocusDialogSure,
          cancelFocusDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
