/*
 * Binds the progress-item layout, a LinearLayout root holding the pb ProgressBar and the textCon
 * TextView. It inflates the layout if asked and then resolves both children by ID in bind.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicProgressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textCon;

  private DynamicProgressItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull TextView textCon) {
    this.rootView = rootView;
    this.pb = pb;
    this.textCon = textCon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's own root. Attaching is done by
    // hand below when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If textCon is missing after pb was found, id holds the
    // text_con ID when control falls out of this block.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.text_con;
      TextView textCon = ViewBindings.findChildViewById(rootView, id);
      if (textCon == null) {
        break missingId;
      }

      return new DynamicProgressItemBinding((LinearLayout) rootView, pb, textCon);
    }
    // Reached only after a failed lookup; the thrown NullPointerException names the missing view's
    // resource, such as one ending in id/text_con.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
