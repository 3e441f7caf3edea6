/*
 * Binds the views of the dynamic_share_select_dialog layout: a LinearLayout root with five
 * LinearLayout children, shareBackHome, sharePyq, shareQq, shareQqzone and shareWeichat. Either
 * inflate overload inflates the layout and hands the root to bind, which can also be called on a
 * root inflated elsewhere. bind resolves every child once into a final field, or throws naming the
 * first child it could not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicShareSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareBackHome;

  @NonNull
  public final LinearLayout sharePyq;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareQqzone;

  @NonNull
  public final LinearLayout shareWeichat;

  /**
   * Private, so only bind constructs instances, and only after each lookup has returned a non-null
   * view.
   */
  private DynamicShareSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareBackHome, @NonNull LinearLayout sharePyq,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareQqzone,
      @NonNull LinearLayout shareWeichat) {
    this.rootView = rootView;
    this.shareBackHome = shareBackHome;
    this.sharePyq = sharePyq;
    this.shareQq = shareQq;
    this.shareQqzone = shareQqzone;
    this.shareWeichat = shareWeichat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicShareSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicShareSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_share_select_dialog, parent, false);
    // The inflater was told not to attach, so attaching happens here by hand; attachToParent true
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicShareSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view being
    // sought, skipping the constructor and falling through to the error.
    missingId: {
      id = R.ViewIds.share_back_home;
      LinearLayout shareBackHome = ViewBindings.findChildViewById(rootView, id);
      if (shareBackHome == null) {
        break missingId;
      }

      id = R.ViewIds.share_pyq;
      LinearLayout sharePyq = ViewBindings.findChildViewById(rootView, id);
      if (sharePyq == null) {
        break missingId;
      }

      id = R.ViewIds.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.ViewIds.share_qqzone;
      LinearLayout shareQqzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQqzone == null) {
        break missingId;
      }

      id = R.ViewIds.share_weichat;
      LinearLayout shareWeichat = ViewBindings.findChildViewById(rootView, id);
      if (shareWeichat == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; a root of another type raises
      // ClassCastException here.
      return new DynamicShareSelectDialogBinding((LinearLayout) rootView, shareBackHome, sharePyq,
          shareQq, shareQqzone, shareWeichat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
