/*
 * Binds fragment_q_tab, whose root view is itself a RecyclerView with no children to look up. bind
 * does no id search and so never produces the missing-view error; it only checks for null and
 * casts. inflate builds the view and passes it to bind as in the other bindings.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welreno.dynamic.R;

import java.util.Objects;

public final class FragmentQTabBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView: getRoot and this field return one instance.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentQTabBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_q_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQTabBinding bind(@NonNull View rootView) {
    // A null argument fails at once with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is any other view type.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentQTabBinding((RecyclerView) rootView, recyclerView);
  }
}
