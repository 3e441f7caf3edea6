/*
 * Wraps the include_search_data_empty layout, whose root is itself a TextView. tvEmpty and
 * getRoot() are the same view, and bind does no id lookup.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.dynamic.R;

public final class IncludeSearchDataEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEmpty;

  private IncludeSearchDataEmptyBinding(@NonNull TextView rootView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view here; attaching with true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_search_data_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchDataEmptyBinding bind(@NonNull View rootView) {
    // This guard comes ahead of the cast, since no lookup would otherwise report a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is unchecked: a root that is not a TextView throws ClassCastException.
    TextView tvEmpty = (TextView) rootView;

    return new IncludeSearchDataEmptyBinding((TextView) rootView, tvEmpty);
  }
}
