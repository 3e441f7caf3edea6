/*
 * Binds dynamic_item_dialog_list, a RelativeLayout root with one TextView found by item_dialog_tv.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind. bind
 * returns the holder only when that child exists and otherwise throws a NullPointerException
 * carrying the ID's resource name.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemDialogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDialogTv;

  private DynamicItemDialogListBinding(@NonNull RelativeLayout rootView,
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
  public static DynamicItemDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here so that addView below performs it only on request; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemDialogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.item_dialog_tv;
      TextView itemDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws a ClassCastException otherwise.
      return new DynamicItemDialogListBinding((RelativeLayout) rootView, itemDialogTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
