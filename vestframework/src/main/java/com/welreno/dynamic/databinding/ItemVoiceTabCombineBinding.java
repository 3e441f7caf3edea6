/*
 * View binding for the item_voice_tab_combine layout, whose root must be a LinearLayout. Both
 * inflate overloads build the view and hand it to bind, which wraps the root. Only that root is
 * reachable, through getRoot.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welreno.dynamic.R;

public final class ItemVoiceTabCombineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemVoiceTabCombineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTabCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTabCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the inflated root and not the
    // parent, then adds it to the parent only when asked.
    View root = inflater.inflate(R.layout.item_voice_tab_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTabCombineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new ItemVoiceTabCombineBinding((LinearLayout) rootView);
  }
}
