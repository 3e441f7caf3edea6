/*
 * Binds the item_planet_detail layout, whose ConstraintLayout root holds an ImageFilterView, a
 * plain View named line and two TextViews. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the four children in a fixed order and either returns a holder whose
 * fields never change or throws, naming the missing id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemPlanetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvPlanetInfo;

  @NonNull
  public final TextView tvPlanetTitle;

  private ItemPlanetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivIcon, @NonNull View line, @NonNull TextView tvPlanetInfo,
      @NonNull TextView tvPlanetTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.line = line;
    this.tvPlanetInfo = tvPlanetInfo;
    this.tvPlanetTitle = tvPlanetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater, and bind runs either
    // way. A missing child therefore throws even when the view has already been added to parent.
    View root = inflater.inflate(R.layout.item_planet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanetDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The lookup order iv_icon, line, tv_planet_info, tv_planet_title decides which id the error
      // reports. If both line and tv_planet_info are absent, the message names line.
      id = R.ViewIds.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.tv_planet_info;
      TextView tvPlanetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_planet_title;
      TextView tvPlanetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four children are found. A root of the
      // wrong type with every child present throws ClassCastException rather than the missing-view
      // error.
      return new ItemPlanetDetailBinding((ConstraintLayout) rootView, ivIcon, line, tvPlanetInfo,
          tvPlanetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
