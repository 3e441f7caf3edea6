/*
 * Binds the trend load more layout, which exposes its RelativeLayout root and one required
 * TextView. The inflate overloads build the layout and pass its root to bind. bind takes the
 * container straight from the root, so only the text view is looked up. A missing text view ends
 * in a NullPointerException naming its id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemTrendLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root in for both.
   */
  @NonNull
  public final RelativeLayout itemTrendLoadMoreRel;

  @NonNull
  public final TextView itemTrendLoadMoreTv;

  private DynamicItemTrendLoadMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemTrendLoadMoreRel, @NonNull TextView itemTrendLoadMoreTv) {
    this.rootView = rootView;
    this.itemTrendLoadMoreRel = itemTrendLoadMoreRel;
    this.itemTrendLoadMoreTv = itemTrendLoadMoreTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemTrendLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemTrendLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent used for layout params. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dynamic_item_trend_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemTrendLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the load-more container.
      RelativeLayout itemTrendLoadMoreRel = (RelativeLayout) rootView;

      // This is the only lookup that can fail, so it is the only step that sets id before the
      // break.
      id = R.id.item_trend_load_more_tv;
      TextView itemTrendLoadMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTrendLoadMoreTv == null) {
        break missingId;
      }

      // Both the first and second constructor arguments are the same root view cast to
      // RelativeLayout. A root of another type throws ClassCastException, already at the earlier
      // cast.
      return new DynamicItemTrendLoadMoreBinding((RelativeLayout) rootView, itemTrendLoadMoreRel,
          itemTrendLoadMoreTv);
    }
    // id is assigned on every path to this line, because the only break follows its assignment. It
    // therefore always names R.id.item_trend_load_more_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
