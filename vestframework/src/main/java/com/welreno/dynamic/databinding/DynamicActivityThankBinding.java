/*
 * Wraps the dynamic_activity_thank layout, whose root is a LinearLayout, in an object that holds
 * direct references to its three required child views. Callers either use one of the inflate
 * methods, which end in bind, or pass an already inflated view straight to bind. bind resolves
 * each child once and throws a NullPointerException naming the first ID it cannot find.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public final class DynamicActivityThankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadMoreListViewContainer loadMoreListViewContainer;

  @NonNull
  public final ListView lvContent;

  @NonNull
  public final PtrFrameLayout storeHousePtrFrame;

  /**
   * Private, so bind is the only caller and every field it receives has already passed a null
   * check.
   */
  private DynamicActivityThankBinding(@NonNull LinearLayout rootView,
      @NonNull LoadMoreListViewContainer loadMoreListViewContainer, @NonNull ListView lvContent,
      @NonNull PtrFrameLayout storeHousePtrFrame) {
    this.rootView = rootView;
    this.loadMoreListViewContainer = loadMoreListViewContainer;
    this.lvContent = lvContent;
    this.storeHousePtrFrame = storeHousePtrFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityThankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityThankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it. The add happens below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_activity_thank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned just before each lookup, so a break leaves it naming the failed one. For
   * example, if lv_content is absent the message ends with its resource name in the form
   * package:id/lv_content.
   */
  @NonNull
  public static DynamicActivityThankBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.load_more_list_view_container;
      LoadMoreListViewContainer loadMoreListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreListViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.lv_content;
      ListView lvContent = ViewBindings.findChildViewById(rootView, id);
      if (lvContent == null) {
        break missingId;
      }

      id = R.ViewIds.store_house_ptr_frame;
      PtrFrameLayout storeHousePtrFrame = ViewBindings.findChildViewById(rootView, id);
      if (storeHousePtrFrame == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and it runs only after all three lookups
      // succeed.
      return new DynamicActivityThankBinding((LinearLayout) rootView, loadMoreListViewContainer,
          lvContent, storeHousePtrFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
