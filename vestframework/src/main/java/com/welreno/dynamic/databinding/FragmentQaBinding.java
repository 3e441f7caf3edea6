/*
 * Holds typed references into the fragment_qa layout. inflate reads the layout, can attach it to a
 * parent, and passes the root to bind. bind finds each required child by id, wraps the included
 * sub-layout through ItemVoiceQaTabBinding.bind, and then builds the instance. If a child is
 * absent, binding stops with a NullPointerException that names its id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.welreno.dynamic.R;

public final class FragmentQaBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final IndicatorTabLayout iTab;

  @NonNull
  public final ItemVoiceQaTabBinding include;

  /**
   * This is not a child lookup: bind fills it from the same cast root, so srl and getRoot() return
   * one object.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentQaBinding(@NonNull SmartRefreshLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull IndicatorTabLayout iTab, @NonNull ItemVoiceQaTabBinding include,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.iTab = iTab;
    this.include = include;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params, and the
    // step below does the adding.
    View root = inflater.inflate(R.layout.fragment_qa, parent, false);
    // A true value requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order fl_container, i_tab, include. If both i_tab and include are absent,
    // id still holds i_tab at the break, so the message names i_tab.
    missingId: {
      id = R.ViewIds.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.ViewIds.i_tab;
      IndicatorTabLayout iTab = ViewBindings.findChildViewById(rootView, id);
      if (iTab == null) {
        break missingId;
      }

      id = R.ViewIds.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ItemVoiceQaTabBinding binding_include = ItemVoiceQaTabBinding.bind(include);

      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      return new FragmentQaBinding((SmartRefreshLayout) rootView, flContainer, iTab, binding_include,
          srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
