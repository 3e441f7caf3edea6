/*
 * Binds fragment_answer_tab: a FrameLayout root holding an included layout and a RecyclerView. The
 * included view is not stored raw; it is passed to IncludeDataEmptyBinding.bind, and callers reach
 * it through the include field. inflate builds the tree and calls bind, which throws naming the
 * first id it could not find.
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

public final class FragmentAnswerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding object for the included layout, built from the view found under R.id.include.
   */
  @NonNull
  public final IncludeDataEmptyBinding include;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAnswerTabBinding(@NonNull FrameLayout rootView,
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
  public static FragmentAnswerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so the root's layout attributes resolve to that
    // parent's LayoutParams; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_answer_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before the recyclerView lookup, so the include is bound even if that later lookup
      // fails and the method throws.
      IncludeDataEmptyBinding binding_include = IncludeDataEmptyBinding.bind(include);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new FragmentAnswerTabBinding((FrameLayout) rootView, binding_include, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
