/*
 * Binds a load-more footer made of a progress indicator and a content text view inside a
 * LinearLayout root. inflate optionally attaches the root and then delegates to bind. bind checks
 * circle_progress before tv_content, so when both are missing the error names circle_progress. The
 * binding only holds references and never changes visibility or text.
 */
package com.obtenia.ydlcommon.databinding;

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

import com.obtenia.ydlcommon.R;

public final class PlatformViewFootviewLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar circleProgress;

  @NonNull
  public final TextView tvContent;

  private PlatformViewFootviewLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar circleProgress, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformViewFootviewLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformViewFootviewLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and attaching below keeps one code path for both flag
    // values, while parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.platform_view_footview_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformViewFootviewLoadmoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.circle_progress;
      ProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a root that is not a LinearLayout fails with
      // ClassCastException only once both children have been found.
      return new PlatformViewFootviewLoadmoreBinding((LinearLayout) rootView, circleProgress,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
