/*
 * Gives typed access to a footer layout's body LinearLayout and its two text views. Callers either
 * use one of the inflate overloads or call bind on a view they already hold. Each inflate overload
 * inflates detached, optionally appends the root to a parent, and then binds. In every path all
 * three children must be present and the root must be a RelativeLayout.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformViewFootViewMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linBody;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textNull;

  private PlatformViewFootViewMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linBody, @NonNull TextView textMore, @NonNull TextView textNull) {
    this.rootView = rootView;
    this.linBody = linBody;
    this.textMore = textMore;
    this.textNull = textNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformViewFootViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach, so the returned root is not
    // in any hierarchy yet and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformViewFootViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.platform_view_foot_view_more, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformViewFootViewMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.lin_body;
      LinearLayout linBody = ViewBindings.findChildViewById(rootView, id);
      if (linBody == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.text_null;
      TextView textNull = ViewBindings.findChildViewById(rootView, id);
      if (textNull == null) {
        break missingId;
      }

      return new PlatformViewFootViewMoreBinding((RelativeLayout) rootView, linBody, textMore,
          textNull);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message. For
    // example, a missing text_null yields a name ending in id/text_null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
