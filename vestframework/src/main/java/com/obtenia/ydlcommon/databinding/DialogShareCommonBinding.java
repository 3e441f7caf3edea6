/*
 * Binds the dialog_share_common layout: a ConstraintLayout root holding a divider View, a
 * DrawableText and two TextViews, each found by ID. The inflate overloads inflate the layout and
 * delegate to bind. bind checks the four children in declaration order and throws on the first one
 * missing, naming its resource.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.view.DrawableText;

public final class DialogShareCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final DrawableText dtWx;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShare;

  /**
   * Every argument is already non-null when this runs, because bind only reaches the constructor
   * after all four lookups return a view.
   */
  private DialogShareCommonBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull DrawableText dtWx, @NonNull TextView tvCancel, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.divider = divider;
    this.dtWx = dtWx;
    this.tvCancel = tvCancel;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view
    // twice. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dt_wx;
      // The lookup result is assigned as a DrawableText, so the dt_wx element must be that class
      // or a subclass, or the assignment throws ClassCastException.
      DrawableText dtWx = ViewBindings.findChildViewById(rootView, id);
      if (dtWx == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind on a root of another type throws
      // ClassCastException even after all children are found.
      return new DialogShareCommonBinding((ConstraintLayout) rootView, divider, dtWx, tvCancel,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
