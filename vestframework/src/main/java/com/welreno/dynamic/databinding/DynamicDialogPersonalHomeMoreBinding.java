/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding three TextViews. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each TextView by
 * id in a fixed order and builds the binding only if all three are present; otherwise it throws,
 * naming the first id it could not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicDialogPersonalHomeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReport;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what
   * keeps each final field non-null.
   */
  private DynamicDialogPersonalHomeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBlock, @NonNull TextView tvCancel, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.tvBlock = tvBlock;
    this.tvCancel = tvCancel;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicDialogPersonalHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attachToRoot false, so it only supplies layout
   * params; attaching is done by addView afterwards. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DynamicDialogPersonalHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_dialog_personal_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static DynamicDialogPersonalHomeMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.ViewIds.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new DynamicDialogPersonalHomeMoreBinding((ConstraintLayout) rootView, tvBlock,
          tvCancel, tvReport);
    }
    // Example: if tv_block is found but tv_cancel is not, id still holds tv_cancel's id, tv_report
    // is never searched, and the message carries tv_cancel's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
