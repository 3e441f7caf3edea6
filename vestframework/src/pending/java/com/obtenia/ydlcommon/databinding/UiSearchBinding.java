/*
 * Binds a search bar layout: a back image, a search EditText, a back text and a search text inside
 * a LinearLayout root. Inflation is detached and is optionally followed by appending the root to a
 * parent. bind then resolves the four children in declaration order and fails on the first one
 * absent.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class UiSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText searchTv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSearch;

  private UiSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull EditText searchTv, @NonNull TextView tvBack, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.searchTv = searchTv;
    this.tvBack = tvBack;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams, and attach is false
    // so the addView below is the only attach.
    View root = inflater.inflate(R.layout.ui_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.search_tv;
      // The lookup's generic result is assigned to an EditText, so a view with ID search_tv of
      // another type throws ClassCastException at this assignment instead of being reported
      // missing.
      EditText searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // All four views were found at this point, and the root cast happens last.
      return new UiSearchBinding((LinearLayout) rootView, ivBack, searchTv, tvBack, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
