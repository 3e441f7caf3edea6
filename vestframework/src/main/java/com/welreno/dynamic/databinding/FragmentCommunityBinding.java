/*
 * Binds fragment_community: a RelativeLayout root holding articlerl (an ArticleRl), cTab (a
 * CommonTabLayout), the FrameLayout flContainer, the ImageViews ivMine and ivPublish, and the
 * TextView tvAiChat. inflate builds the tree and passes its root to bind. bind resolves the six
 * children in a fixed order and either returns a binding with all of them set or throws naming the
 * first missing id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.obtenia.ydlcommon.view.like.ArticleRl;
import com.welreno.dynamic.R;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArticleRl articlerl;

  @NonNull
  public final CommonTabLayout cTab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final TextView tvAiChat;

  private FragmentCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull ArticleRl articlerl, @NonNull CommonTabLayout cTab,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivMine, @NonNull ImageView ivPublish,
      @NonNull TextView tvAiChat) {
    this.rootView = rootView;
    this.articlerl = articlerl;
    this.cTab = cTab;
    this.flContainer = flContainer;
    this.ivMine = ivMine;
    this.ivPublish = ivPublish;
    this.tvAiChat = tvAiChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks: articlerl, c_tab, fl_container, iv_mine, iv_publish, then tvAiChat, which
    // is looked up under that exact camel-case id unlike the others.
    missingId: {
      id = R.id.articlerl;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than yielding null.
      ArticleRl articlerl = ViewBindings.findChildViewById(rootView, id);
      if (articlerl == null) {
        break missingId;
      }

      id = R.id.c_tab;
      CommonTabLayout cTab = ViewBindings.findChildViewById(rootView, id);
      if (cTab == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_publish;
      ImageView ivPublish = ViewBindings.findChildViewById(rootView, id);
      if (ivPublish == null) {
        break missingId;
      }

      id = R.id.tvAiChat;
      TextView tvAiChat = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChat == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new FragmentCommunityBinding((RelativeLayout) rootView, articlerl, cTab, flContainer,
          ivMine, ivPublish, tvAiChat);
    }
    // The resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
