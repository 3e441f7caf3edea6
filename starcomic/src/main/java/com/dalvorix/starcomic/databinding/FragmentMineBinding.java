/*
 * Keeps typed references to five views of fragment_mine and provides the factories that produce
 * them. All inflate overloads end in ViewDataBinding.inflateInternal with R.layout.fragment_mine,
 * and the bind overloads wrap an existing tree. A subclass hands the cast views to the
 * constructor, which stores each one once.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;

/**
 * Binding for R.layout.fragment_mine: the title bar, the feed ad slot and the three settings rows.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkUpdate;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final FrameLayout feedAd;

  @NonNull
  public final LinearLayout feedBack;

  /**
   * titleBar is a LinearLayout here, while the fragment_class binding casts its title_bar to a
   * RelativeLayout, so the two bindings' title bars are not interchangeable.
   */
  @NonNull
  public final LinearLayout titleBar;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkUpdate,
      LinearLayout clearCache,
      FrameLayout feedAd,
      LinearLayout feedBack,
      LinearLayout titleBar) {
    // The field count sets how many observable fields the parent can track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkUpdate = checkUpdate;
    this.clearCache = clearCache;
    this.feedAd = feedAd;
    this.feedBack = feedBack;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, LayoutInflater ignores attachToRoot; with a root and true, the new tree is
    // added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null parent and no attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
