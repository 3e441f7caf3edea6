/*
 * Wraps one inflated instance of the map_activity_map layout, holding a typed reference to its
 * root and to each of nine child views. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up every child by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that id. All references are final and
 * are set once in the private constructor, so a binding can be obtained only through inflate or
 * bind.
 */
package com.obtenia.ydl_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lk.mapsdk.map.mapapi.map.MapView;
import com.obtenia.ydl_map.R;

public final class MapActivityMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNavi;

  @NonNull
  public final CardView cardNavi;

  @NonNull
  public final FrameLayout h5FragmentContainer;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  private MapActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNavi,
      @NonNull CardView cardNavi, @NonNull FrameLayout h5FragmentContainer,
      @NonNull ImageButton ibBack, @NonNull MapView mapview, @NonNull Toolbar toolbar,
      @NonNull TextView tvDestination, @NonNull TextView tvDistance, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnNavi = btnNavi;
    this.cardNavi = cardNavi;
    this.h5FragmentContainer = h5FragmentContainer;
    this.ibBack = ibBack;
    this.mapview = mapview;
    this.toolbar = toolbar;
    this.tvDestination = tvDestination;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is passed only so it can supply layout params for the root. Attaching
    // is done separately below so that inflate returns the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.map_activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapActivityMapBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each break leaves this labelled block and lands on the throw below, with id still holding
    // the lookup that failed. For example, a layout lacking tv_time passes eight checks and
    // reports tv_time.
    missingId: {
      id = R.id.btn_navi;
      Button btnNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnNavi == null) {
        break missingId;
      }

      id = R.id.card_navi;
      CardView cardNavi = ViewBindings.findChildViewById(rootView, id);
      if (cardNavi == null) {
        break missingId;
      }

      id = R.id.h5_fragment_container;
      FrameLayout h5FragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (h5FragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_destination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new MapActivityMapBinding((ConstraintLayout) rootView, btnNavi, cardNavi,
          h5FragmentContainer, ibBack, mapview, toolbar, tvDestination, tvDistance, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
