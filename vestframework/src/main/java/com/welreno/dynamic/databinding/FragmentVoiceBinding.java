/*
 * Holds typed references into the fragment_voice layout, whose root is a SmartRefreshLayout.
 * inflate reads the layout, can attach it to a parent, and passes the root to bind. bind finds
 * fl_container, i_tab and recyclerView by id and builds the instance. If any of them is absent,
 * binding stops with a NullPointerException that names that id, and no partly filled holder is
 * returned.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.IndicatorTabLayout;
import com.welreno.dynamic.R;

public final class FragmentVoiceBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final IndicatorTabLayout iTab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is filled from the root itself rather than a lookup, so srl and getRoot() are the same
   * view.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentVoiceBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull IndicatorTabLayout iTab,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.iTab = iTab;
    this.recyclerView = recyclerView;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sizes the layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_voice, parent, false);
    // Passing true with a null parent fails on addView, since parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If fl_container exists but i_tab and recyclerView do not, the break comes at i_tab, so the
    // message names i_tab rather than recyclerView.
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

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast is made only after every child is found. A root that is not a SmartRefreshLayout
      // throws ClassCastException here.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      return new FragmentVoiceBinding((SmartRefreshLayout) rootView, flContainer, iTab, recyclerView, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
