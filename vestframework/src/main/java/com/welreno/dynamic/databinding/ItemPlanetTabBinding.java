/*
 * Binds item_planet_tab, a FrameLayout root with a pointer ImageView and a tab TextView. inflate
 * creates the layout and defers to bind, which fetches both children by id and returns a holder
 * whose fields never change.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemPlanetTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPointer;

  @NonNull
  public final TextView tvTab;

  private ItemPlanetTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPointer,
      @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.ivPointer = ivPointer;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanetTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanetTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned root is detached and the caller must add it. With
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_planet_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanetTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.ViewIds.iv_pointer;
      ImageView ivPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivPointer == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ItemPlanetTabBinding((FrameLayout) rootView, ivPointer, tvTab);
    }
    // id still holds the last value assigned before the break, for example R.ViewIds.tv_tab when
    // iv_pointer was found but tv_tab was not. getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
