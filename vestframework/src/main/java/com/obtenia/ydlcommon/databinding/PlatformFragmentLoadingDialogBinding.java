/*
 * Binds a loading-dialog layout, with a LinearLayout root, to a holder for its one TextView so
 * callers can set the message directly. The inflate overloads inflate the layout and hand the root
 * to bind, which finds the child and builds the holder.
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

public final class PlatformFragmentLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  private PlatformFragmentLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformFragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformFragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root from the parent's layout
    // parameters. Attaching happens explicitly below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.platform_fragment_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformFragmentLoadingDialogBinding bind(@NonNull View rootView) {
    int id = R.id.tvMsg;
    // The lookup searches below the root, so a tvMsg ID placed on the root view itself would not
    // be found.
    TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The unchecked cast means a root that is not a LinearLayout throws ClassCastException here.
    return new PlatformFragmentLoadingDialogBinding((LinearLayout) rootView, tvMsg);
  }
}
