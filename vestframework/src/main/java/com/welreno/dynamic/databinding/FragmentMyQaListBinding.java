/*
 * Binds fragment_my_qa_list: a ConstraintLayout root holding an included layout and the
 * RecyclerView rvQaList. The included view is wrapped by IncludeDataEmptyBinding.bind and exposed
 * as ilEmpty. inflate builds the tree and calls bind, which throws naming the first id it could
 * not find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class FragmentMyQaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding object for the included layout found under R.id.il_empty, not the raw view.
   */
  @NonNull
  public final IncludeDataEmptyBinding ilEmpty;

  @NonNull
  public final RecyclerView rvQaList;

  private FragmentMyQaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeDataEmptyBinding ilEmpty, @NonNull RecyclerView rvQaList) {
    this.rootView = rootView;
    this.ilEmpty = ilEmpty;
    this.rvQaList = rvQaList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams; attaching is done by addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_qa_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQaListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.il_empty;
      View ilEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ilEmpty == null) {
        break missingId;
      }
      // Bound as soon as the included view is found, before rv_qa_list is checked.
      IncludeDataEmptyBinding binding_ilEmpty = IncludeDataEmptyBinding.bind(ilEmpty);

      id = R.id.rv_qa_list;
      RecyclerView rvQaList = ViewBindings.findChildViewById(rootView, id);
      if (rvQaList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMyQaListBinding((ConstraintLayout) rootView, binding_ilEmpty, rvQaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
