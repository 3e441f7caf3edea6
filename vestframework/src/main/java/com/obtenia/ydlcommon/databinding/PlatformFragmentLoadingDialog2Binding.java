/*
 * Binds a loading-dialog layout to typed fields; its root is a CardView holding an ImageView and a
 * TextView. Either inflate overload inflates the layout and passes the root to bind. For a view
 * that is already inflated, callers use bind directly. bind looks up each child by ID, in a fixed
 * order, and builds the holder.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformFragmentLoadingDialog2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvMsg;

  private PlatformFragmentLoadingDialog2Binding(@NonNull CardView rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformFragmentLoadingDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformFragmentLoadingDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout parameters from it, but attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.platform_fragment_loading_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformFragmentLoadingDialog2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, so a break leaves it naming the first missing view.
    // If ivLoading is found but tvMsg is not, the exception names tvMsg.
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a CardView throws
      // ClassCastException.
      return new PlatformFragmentLoadingDialog2Binding((CardView) rootView, ivLoading, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
