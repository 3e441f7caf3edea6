/*
 * Binds the fragment_voice_tab layout: a FrameLayout root with an included block and a
 * RecyclerView. bind looks up include and wraps it via IncludeDataEmptyBinding.bind, so that
 * block's children are verified too. It then looks up recyclerView and builds the instance. The
 * first id found absent ends binding with a NullPointerException carrying its resource name.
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

import com.welreno.dynamic.R;

public final class FragmentVoiceTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentVoiceTabBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeDataEmptyBinding include, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.include = include;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; parent, if non-null, only sets layout params.
    View root = inflater.inflate(R.layout.fragment_voice_tab, parent, false);
    // A true value needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The fixed order of include then recyclerView decides which id the message names when several
    // are absent.
    missingId: {
      id = R.ViewIds.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind throws for its own missing children, such as tv_empty_button, before
      // recyclerView is checked.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast is unchecked; a root that is not a FrameLayout gives ClassCastException.
      return new FragmentVoiceTabBinding((FrameLayout) rootView, binding_include, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
