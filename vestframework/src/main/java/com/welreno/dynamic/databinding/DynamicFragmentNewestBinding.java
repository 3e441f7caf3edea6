/*
 * Wraps the dynamic_fragment_newest layout, which exposes only its LinearLayout root: both inflate
 * overloads create the view and pass it to bind, which checks for null and casts without looking
 * up any children.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.dynamic.R;

public final class DynamicFragmentNewestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DynamicFragmentNewestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentNewestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentNewestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_fragment_newest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentNewestBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView at bind time, since the
    // @NonNull annotation alone does not stop a null argument. The cast after it requires a
    // LinearLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DynamicFragmentNewestBinding((LinearLayout) rootView);
  }
}
