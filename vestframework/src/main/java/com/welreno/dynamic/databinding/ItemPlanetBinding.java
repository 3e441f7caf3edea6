/*
 * Holds typed references to the views of the item_planet layout: an ImageFilterView, a TextView
 * and the LinearLayout root. Either inflate overload creates the layout and hands the root to
 * bind, which finds each required child by id and builds the holder. bind also accepts a view
 * inflated elsewhere. The fields never change after construction.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemPlanetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final LinearLayout llPlanet;

  @NonNull
  public final TextView tvPlanet;

  private ItemPlanetBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView ivIcon,
      @NonNull LinearLayout llPlanet, @NonNull TextView tvPlanet) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llPlanet = llPlanet;
    this.tvPlanet = tvPlanet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching
    // happens in the next step. A true attachToParent with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.item_planet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.ViewIds.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself becomes llPlanet instead of being searched for, so llPlanet and getRoot()
      // return the same view. A root that is not a LinearLayout throws ClassCastException here,
      // but only after iv_icon was found.
      LinearLayout llPlanet = (LinearLayout) rootView;

      id = R.ViewIds.tv_planet;
      TextView tvPlanet = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanet == null) {
        break missingId;
      }

      return new ItemPlanetBinding((LinearLayout) rootView, ivIcon, llPlanet, tvPlanet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
