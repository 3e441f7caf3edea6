/*
 * Wraps a layout whose root is itself a CircleImageView, with no child lookups. inflate builds it
 * and passes the root to bind, which casts the root.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.welreno.dynamic.R;

import java.util.Objects;

public final class ItemIconBinding implements ViewBinding {
  @NonNull
  private final CircleImageView rootView;

  @NonNull
  public final CircleImageView cIcon;

  private ItemIconBinding(@NonNull CircleImageView rootView, @NonNull CircleImageView cIcon) {
    this.rootView = rootView;
    this.cIcon = cIcon;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is "rootView" when no view is given.
    Objects.requireNonNull(rootView, "rootView");

    // cIcon and rootView are the same object; a root of any other type throws ClassCastException
    // here.
    CircleImageView cIcon = (CircleImageView) rootView;

    return new ItemIconBinding((CircleImageView) rootView, cIcon);
  }
}
