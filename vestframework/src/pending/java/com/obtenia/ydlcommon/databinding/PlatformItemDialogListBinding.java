/*
 * Binds a list-item layout, with a RelativeLayout root, to its one TextView so a list or dialog
 * adapter can set each row's text directly. The inflate overloads inflate the layout and pass the
 * root to bind, which finds the single child or throws.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformItemDialogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDialogTv;

  private PlatformItemDialogListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemDialogTv) {
    this.rootView = rootView;
    this.itemDialogTv = itemDialogTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformItemDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformItemDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters without attaching. The manual
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformItemDialogListBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block. A failed lookup goes straight to the
    // exception, whose message carries the resource name of item_dialog_tv.
    int id = R.id.item_dialog_tv;
    TextView itemDialogTv = ViewBindings.findChildViewById(rootView, id);
    if (itemDialogTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The unchecked cast requires the layout's root element to be a RelativeLayout, or
    // ClassCastException is thrown.
    return new PlatformItemDialogListBinding((RelativeLayout) rootView, itemDialogTv);
  }
}
