/*
 * Binds dynamic_item_discuss_list, whose root is a LinearLayout, to a holder exposing the
 * item_dicuss_tv TextView. The inflate overloads feed the inflated root to bind, which searches
 * the root's children for that ID. When nothing is found it throws a NullPointerException naming
 * the ID, so the field is never null.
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

public final class DynamicItemDiscussListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDicussTv;

  private DynamicItemDiscussListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDicussTv) {
    this.rootView = rootView;
    this.itemDicussTv = itemDicussTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemDiscussListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemDiscussListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_discuss_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemDiscussListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path below can report which ID was missing.
      id = R.ViewIds.item_dicuss_tv;
      TextView itemDicussTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDicussTv == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a LinearLayout.
      return new DynamicItemDiscussListBinding((LinearLayout) rootView, itemDicussTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
