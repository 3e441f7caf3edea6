/*
 * Binds the dialog_ai_task layout, a ConstraintLayout root, to its seven required children: a
 * close ImageView, an ImageFilterView icon, a RecyclerView, three TextViews and a plain View.
 * inflate creates the tree and passes its root to bind. bind finds each child by id in a fixed
 * order and throws naming the first missing one, so every field of a returned binding is non-null.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DialogAiTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * ImageFilterView is a ConstraintLayout subclass of ImageView. Code that needs its rounding or
   * color filters must use this field's declared type.
   */
  @NonNull
  public final ImageFilterView ivIcon;

  /**
   * The binding only holds the list. The caller must set an adapter and a layout manager before it
   * shows any items.
   */
  @NonNull
  public final RecyclerView rvAiTask;

  @NonNull
  public final TextView tvBuyTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSurplus;

  /**
   * This field is typed as a plain View, so only View methods reach it without a cast.
   */
  @NonNull
  public final View vLine;

  private DialogAiTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageFilterView ivIcon, @NonNull RecyclerView rvAiTask,
      @NonNull TextView tvBuyTime, @NonNull TextView tvName, @NonNull TextView tvSurplus,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.rvAiTask = rvAiTask;
    this.tvBuyTime = tvBuyTime;
    this.tvName = tvName;
    this.tvSurplus = tvSurplus;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_ai_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.rv_ai_task;
      RecyclerView rvAiTask = ViewBindings.findChildViewById(rootView, id);
      if (rvAiTask == null) {
        break missingId;
      }

      id = R.ViewIds.tv_buy_time;
      TextView tvBuyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTime == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_surplus;
      TextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      id = R.ViewIds.v_line;
      // Any View class satisfies this lookup, so for v_line only a missing id, not a wrong type,
      // can fail.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogAiTaskBinding((ConstraintLayout) rootView, ivClose, ivIcon, rvAiTask,
          tvBuyTime, tvName, tvSurplus, vLine);
    }
    // id holds the lookup that failed, and its resource name goes into the message. For example,
    // if the first five views were found, the message names tv_surplus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
