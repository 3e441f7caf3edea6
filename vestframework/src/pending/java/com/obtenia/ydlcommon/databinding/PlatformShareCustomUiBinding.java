/*
 * Binds the platform_share_custom_ui layout, a LinearLayout root containing a BaseGridView and
 * four LinearLayout entries, to public fields. Both inflate overloads inflate the tree, optionally
 * add it to a parent, and delegate to bind. bind resolves every child by id in declaration order.
 * A null lookup aborts with a NullPointerException naming that id, so each field of a returned
 * binding is set.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.view.BaseGridView;

public final class PlatformShareCustomUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the project's BaseGridView type; a view under grid_view of any other class makes
   * bind fail with ClassCastException on assignment.
   */
  @NonNull
  public final BaseGridView gridView;

  @NonNull
  public final LinearLayout sharePyq;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareQqzone;

  @NonNull
  public final LinearLayout shareWeichat;

  private PlatformShareCustomUiBinding(@NonNull LinearLayout rootView,
      @NonNull BaseGridView gridView, @NonNull LinearLayout sharePyq, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareQqzone, @NonNull LinearLayout shareWeichat) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.sharePyq = sharePyq;
    this.shareQq = shareQq;
    this.shareQqzone = shareQqzone;
    this.shareWeichat = shareWeichat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformShareCustomUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformShareCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_share_custom_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformShareCustomUiBinding bind(@NonNull View rootView) {
    int id;
    // id records each id just before its lookup, so a break out of this block leaves the failing
    // one for the message below; grid_view is checked first, share_weichat last.
    missingId: {
      id = R.id.grid_view;
      BaseGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.share_pyq;
      LinearLayout sharePyq = ViewBindings.findChildViewById(rootView, id);
      if (sharePyq == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qqzone;
      LinearLayout shareQqzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQqzone == null) {
        break missingId;
      }

      id = R.id.share_weichat;
      LinearLayout shareWeichat = ViewBindings.findChildViewById(rootView, id);
      if (shareWeichat == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast still throws if the root is not a
      // LinearLayout.
      return new PlatformShareCustomUiBinding((LinearLayout) rootView, gridView, sharePyq, shareQq,
          shareQqzone, shareWeichat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
