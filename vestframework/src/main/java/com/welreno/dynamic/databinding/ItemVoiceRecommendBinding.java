/*
 * Binds item_voice_recommend, a LinearLayout root that is also exposed as ll, with two required
 * TextViews, tv_count and tv_recommend. inflate builds the tree and passes it to bind, which
 * checks both IDs in that order and throws on the first one missing.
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

import com.welreno.dynamic.R;

public final class ItemVoiceRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by a cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRecommend;

  private ItemVoiceRecommendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvCount, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvCount = tvCount;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added explicitly when requested; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.item_voice_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a wrong root type throws ClassCastException rather than the
      // NullPointerException below.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.ViewIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.ViewIds.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so ll and rootView hold the
      // same view.
      return new ItemVoiceRecommendBinding((LinearLayout) rootView, ll, tvCount, tvRecommend);
    }
    // If tv_count and tv_recommend are both absent, only tv_count is named, because the block
    // exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
