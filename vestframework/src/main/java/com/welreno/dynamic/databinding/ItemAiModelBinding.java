/*
 * Binds the item_ai_model layout, a LinearLayout root holding a CircleImageView ci_icon and a
 * TextView tv_name, and exposes the root a second time as ll. bind checks ci_icon, casts the root,
 * and then checks tv_name. The first absent id ends binding with a NullPointerException that names
 * it.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.welreno.dynamic.R;

public final class ItemAiModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ciIcon;

  /**
   * This is the same object as getRoot(); bind takes it from the root cast, not a lookup.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvName;

  private ItemAiModelBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ciIcon,
      @NonNull LinearLayout ll, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ciIcon = ciIcon;
    this.ll = ll;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. A true attachToParent
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_ai_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiModelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.ViewIds.ci_icon;
      CircleImageView ciIcon = ViewBindings.findChildViewById(rootView, id);
      if (ciIcon == null) {
        break missingId;
      }

      // This sits between lookups. If ci_icon is present and the root is not a LinearLayout, this
      // throws ClassCastException before tv_name is ever checked.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAiModelBinding((LinearLayout) rootView, ciIcon, ll, tvName);
    }
    // Resolves the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
