/*
 * Holds typed references to four views of the fragment_home layout, along with the factories that
 * create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_home, and the bind overloads wrap a tree that is already inflated. A concrete
 * subclass finds and casts the views, and this constructor then stores them.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.module_component.widget.CircleIndicatorBanner;
import com.dalvorix.starcomic.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

/**
 * Binding for R.layout.fragment_home: the banner, the private-zone bar and the book lists.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicatorBanner mainBanner;

  @NonNull
  public final RecyclerView multiBookList;

  @NonNull
  public final LinearLayout privacyZoneBar;

  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  /**
   * Only subclasses call this; each view is stored as given, and since the fields are final they
   * never point elsewhere afterwards.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicatorBanner mainBanner,
      RecyclerView multiBookList,
      LinearLayout privacyZoneBar,
      QMUIPullRefreshLayout pullRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBanner = mainBanner;
    this.multiBookList = multiBookList;
    this.privacyZoneBar = privacyZoneBar;
    this.pullRefresh = pullRefresh;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent
    // was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
    // parent and the caller must add it to a view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_home, since the binding is built for
    // that layout id.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
