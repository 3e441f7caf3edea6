/*
 * Inflates activity_ai_model and finds its views once, keeping each one in a final field. Both
 * inflate methods end in bind, which checks the views one by one and builds the binding only when
 * all are present. The included empty-data layout is wrapped in its own IncludeDataEmptyBinding. A
 * missing view stops bind with an exception that names the view's id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

/** Binds the root of activity_ai_model (the AI companion's model page) to its views. */
public final class ActivityAiModelBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivShare;

  /**
   * Holds the included layout's binding rather than a bare view, so that layout's own views are
   * reached through it.
   */
  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ScrollView sl;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityAiModelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button, @NonNull ImageView iv, @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull ImageView ivLock, @NonNull ImageView ivShare, @NonNull IncludeDataEmptyBinding include, @NonNull RecyclerView rv, @NonNull ScrollView sl, @NonNull TextView tvCountdown, @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvPlatform, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.button = button;
    this.iv = iv;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivLock = ivLock;
    this.ivShare = ivShare;
    this.include = include;
    this.rv = rv;
    this.sl = sl;
    this.tvCountdown = tvCountdown;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPlatform = tvPlatform;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_ai_model, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException, so a parent
      // is required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiModelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // A labelled block: any break skips the return and falls to the throw below, so the only
    // normal exit is the return.
    missingId: {
      id = R.ViewIds.button;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.ViewIds.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.ViewIds.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binds the included layout as soon as it is found, before the lookups that follow.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.ViewIds.sl;
      ScrollView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.ViewIds.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException; the arguments
      // follow the constructor's order.
      return new ActivityAiModelBinding((ConstraintLayout) rootView, button, iv, ivClose, ivIcon, ivLock, ivShare, binding_include, rv, sl, tvCountdown, tvDesc, tvName, tvPlatform, tvTip);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // something like id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause; a layout without one of these
    // views fails at bind rather than on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
