/*
 * Binds the dynamic_item_circleimg layout. inflate builds the tree and passes its root to bind,
 * which finds the img_ico ImageView among the root's children and stores it with the root. If that
 * child is absent, bind throws a NullPointerException naming the ID instead of returning a holder
 * with a null field.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicItemCircleimgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIco;

  private DynamicItemCircleimgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIco) {
    this.rootView = rootView;
    this.imgIco = imgIco;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemCircleimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemCircleimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params. When attachToParent is true, the root is then added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dynamic_item_circleimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemCircleimgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.img_ico;
      ImageView imgIco = ViewBindings.findChildViewById(rootView, id);
      if (imgIco == null) {
        break missingId;
      }

      return new DynamicItemCircleimgBinding((RelativeLayout) rootView, imgIco);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
