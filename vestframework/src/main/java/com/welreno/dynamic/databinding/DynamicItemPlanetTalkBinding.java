/*
 * Binds dynamic_item_planet_talk, a layout whose root is itself a TextView, so no child lookup
 * happens and nothing can be reported missing. The holder stores that same view twice, as rootView
 * and as tvText, so a change made through either field affects the one view.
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

import java.util.Objects;

public final class DynamicItemPlanetTalkBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private DynamicItemPlanetTalkBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItemPlanetTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItemPlanetTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_item_planet_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItemPlanetTalkBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView". A root that
    // is not a TextView fails at the cast below with a ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the text view.
    TextView tvText = (TextView) rootView;

    return new DynamicItemPlanetTalkBinding(tvText, tvText);
  }
}
