/*
 * Binds dynamic_item_recommend_top to a holder with a RecyclerView found by recy_top and the
 * LinearLayout root. bind requires the RecyclerView and throws a NullPointerException naming its
 * ID if it is absent. relaBody is not looked up at all: it is the root cast to LinearLayout, so
 * relaBody and getRoot return the same view.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemRecommendTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyTop;

  @NonNull
  public final LinearLayout relaBody;

  private DynamicItemRecommendTopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyTop, @NonNull LinearLayout relaBody) {
    this.rootView = rootView;
    this.recyTop = recyTop;
    this.relaBody = relaBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemRecommendTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemRecommendTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_recommend_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemRecommendTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root rather than the root itself, which is why the
      // root-level relaBody is taken by cast instead of by lookup.
      id = R.ViewIds.recy_top;
      RecyclerView recyTop = ViewBindings.findChildViewById(rootView, id);
      if (recyTop == null) {
        break missingId;
      }

      LinearLayout relaBody = (LinearLayout) rootView;

      return new DynamicItemRecommendTopBinding((LinearLayout) rootView, recyTop, relaBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
