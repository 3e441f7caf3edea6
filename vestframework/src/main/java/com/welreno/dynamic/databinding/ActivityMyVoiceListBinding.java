/*
 * Binds the activity_my_voice_list layout, rooted in a ConstraintLayout, to typed references to
 * fl_container, refresh_voice_list and title_bar. inflate creates the tree and passes its root to
 * bind. bind resolves the three ids in order and builds the instance only when all are present.
 * Otherwise it throws NullPointerException carrying the resource name of the first absent id.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.dynamic.R;

public final class ActivityMyVoiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SmartRefreshLayout refreshVoiceList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind, after every required view has been found, so none of the final fields
   * is ever null.
   */
  private ActivityMyVoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull SmartRefreshLayout refreshVoiceList,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.refreshVoiceList = refreshVoiceList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate layout params from, so the root gets
    // none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root; passing true would hand back
    // parent instead. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_my_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVoiceListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the missing view's id.
    int id;
    // id is reassigned before each lookup, so at the break it names the view just missed. Example:
    // if only title_bar is absent, the first two lookups pass and the message names title_bar.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.refresh_voice_list;
      SmartRefreshLayout refreshVoiceList = ViewBindings.findChildViewById(rootView, id);
      if (refreshVoiceList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is narrowed to ConstraintLayout here; getRoot relies on that type.
      return new ActivityMyVoiceListBinding((ConstraintLayout) rootView, flContainer,
          refreshVoiceList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
