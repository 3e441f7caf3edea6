/*
 * Binds a hint layout that is inflated straight into a given parent. inflate adds the layout's
 * content to that parent, and bind then looks up the close button and the tip text under it, so
 * the parent itself becomes the binding's root. Both children are required, and a missing one
 * fails the whole bind with its resource name.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformUiPrivateSafeHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView tvTip;

  private PlatformUiPrivateSafeHintBinding(@NonNull View rootView,
      @NonNull ImageButton btnClose, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformUiPrivateSafeHintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PlatformUiPrivateSafeHintBinding(rootView, btnClose, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlatformUiPrivateSafeHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked because the layout is inflated directly into it and that same view is
    // then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the content to parent, and its return value is ignored
    // because bind runs on parent itself, so both required IDs must end up under parent.
    inflater.inflate(R.layout.platform_ui_private_safe_hint, parent);
    return bind(parent);
  }
}
