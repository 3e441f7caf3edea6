/*
 * Holds typed references to the views of the dynamic_ui_thx_select layout: a LinearLayout root
 * with three LinearLayouts (left, center, right), each paired with an up and a down TextView. A
 * binding comes from inflate, which builds the view tree and hands its root to bind, or from bind
 * alone on a tree that already has these views. bind looks up all nine children and constructs the
 * object only once every one is found, so each public field is non-null for the life of the
 * instance.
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

public final class DynamicUiThxSelectBinding implements ViewBinding {
  /**
   * The view that was inflated or passed to bind, cast to LinearLayout; getRoot returns it, and
   * every public field is a view found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvCenterDown;

  @NonNull
  public final TextView tvCenterUp;

  @NonNull
  public final TextView tvLeftDown;

  @NonNull
  public final TextView tvLeftUp;

  @NonNull
  public final TextView tvRightDown;

  @NonNull
  public final TextView tvRightUp;

  private DynamicUiThxSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
      @NonNull TextView tvCenterDown, @NonNull TextView tvCenterUp, @NonNull TextView tvLeftDown,
      @NonNull TextView tvLeftUp, @NonNull TextView tvRightDown, @NonNull TextView tvRightUp) {
    this.rootView = rootView;
    this.llCenter = llCenter;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.tvCenterDown = tvCenterDown;
    this.tvCenterUp = tvCenterUp;
    this.tvLeftDown = tvLeftDown;
    this.tvLeftUp = tvLeftUp;
    this.tvRightDown = tvRightDown;
    this.tvRightUp = tvRightUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicUiThxSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and comes back detached, for
    // the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicUiThxSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
    // type from the root's layout attributes, while the attaching is left to the explicit addView
    // below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_ui_thx_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicUiThxSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, ll_center first and tv_right_up last; the first null jumps
    // past the constructor with id still holding that view's id, so the error names only the first
    // missing view.
    missingId: {
      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_center_down;
      TextView tvCenterDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDown == null) {
        break missingId;
      }

      id = R.id.tv_center_up;
      TextView tvCenterUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterUp == null) {
        break missingId;
      }

      id = R.id.tv_left_down;
      TextView tvLeftDown = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDown == null) {
        break missingId;
      }

      id = R.id.tv_left_up;
      TextView tvLeftUp = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftUp == null) {
        break missingId;
      }

      id = R.id.tv_right_down;
      TextView tvRightDown = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDown == null) {
        break missingId;
      }

      id = R.id.tv_right_up;
      TextView tvRightUp = ViewBindings.findChildViewById(rootView, id);
      if (tvRightUp == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a LinearLayout, even when
      // all nine children were found.
      return new DynamicUiThxSelectBinding((LinearLayout) rootView, llCenter, llLeft, llRight,
          tvCenterDown, tvCenterUp, tvLeftDown, tvLeftUp, tvRightDown, tvRightUp);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
