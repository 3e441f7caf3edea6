/*
 * Holds typed references to the four views of R.layout.activity_privacy_zone that carry ids, and
 * exposes the static inflate and bind entry points. Each entry point ends in
 * ViewDataBinding.inflateInternal or the protected bind, which choose the concrete subclass by
 * layout id. That subclass finds the views and passes them to the protected constructor, which
 * only stores them. Overloads without a component use DataBindingUtil.getDefaultComponent(), so
 * callers usually need only the inflater, and the views stay fixed for the binding's life.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.module_component.widget.GlideImageView;
import com.dalvorix.starcomic.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

/**
 * Binding for R.layout.activity_privacy_zone: the title bar and the pull-to-refresh book list.
 */
public abstract class ActivityPrivacyZoneBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView back;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The order is back, bookList, pullRefresh, titleBar, alphabetical by field; the subclass casts
   * its slots to this order.
   */
  protected ActivityPrivacyZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView back,
      RecyclerView bookList,
      QMUIPullRefreshLayout pullRefresh,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bookList = bookList;
    this.pullRefresh = pullRefresh;
    this.titleBar = titleBar;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout params.
   */
  @NonNull
  public static ActivityPrivacyZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_zone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_zone, null, false, component);
  }

  public static ActivityPrivacyZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so view must be a root inflated from
    // R.layout.activity_privacy_zone.
    return (ActivityPrivacyZoneBinding)bind(component, view, R.layout.activity_privacy_zone);
  }
}
