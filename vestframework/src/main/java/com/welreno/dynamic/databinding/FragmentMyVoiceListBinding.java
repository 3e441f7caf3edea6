/*
 * Binds fragment_my_voice_list: a ConstraintLayout root holding an included layout, the ImageView
 * ivPublish and the RecyclerView rvVoiceList. The included view is wrapped by
 * IncludeDataEmptyBinding.bind and exposed as ilEmpty. inflate builds the tree and passes its root
 * to bind, which returns a binding with all three children set or throws naming the first one
 * missing.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class FragmentMyVoiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding object for the view under R.id.il_empty, not the raw included view.
   */
  @NonNull
  public final IncludeDataEmptyBinding ilEmpty;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final RecyclerView rvVoiceList;

  private FragmentMyVoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeDataEmptyBinding ilEmpty, @NonNull ImageView ivPublish,
      @NonNull RecyclerView rvVoiceList) {
    this.rootView = rootView;
    this.ilEmpty = ilEmpty;
    this.ivPublish = ivPublish;
    this.rvVoiceList = rvVoiceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so the root's layout attributes resolve for that
    // parent; addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVoiceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run il_empty, iv_publish, rv_voice_list; if iv_publish is absent, the block breaks
    // with id at iv_publish and rv_voice_list is never looked up.
    missingId: {
      id = R.id.il_empty;
      View ilEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ilEmpty == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so this happens even when a later
      // lookup fails.
      IncludeDataEmptyBinding binding_ilEmpty = IncludeDataEmptyBinding.bind(ilEmpty);

      id = R.id.iv_publish;
      ImageView ivPublish = ViewBindings.findChildViewById(rootView, id);
      if (ivPublish == null) {
        break missingId;
      }

      id = R.id.rv_voice_list;
      RecyclerView rvVoiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentMyVoiceListBinding((ConstraintLayout) rootView, binding_ilEmpty, ivPublish,
          rvVoiceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
