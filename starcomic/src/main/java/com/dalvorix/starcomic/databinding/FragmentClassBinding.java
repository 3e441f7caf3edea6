/*
 * Holds the seven views of R.layout.fragment_class that have ids and offers the static inflate and
 * bind entry points that create a binding for that layout. Each entry point ends in
 * ViewDataBinding.inflateInternal or the protected bind, which select the concrete subclass by
 * layout id. The subclass finds the views and hands them to the protected constructor, which
 * stores them in final fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take it as an untyped Object.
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

import com.dalvorix.starcomic.R;
import com.google.android.material.textview.MaterialTextView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

/**
 * Binding for R.layout.fragment_class: the category and order tabs, the book count and grid, and the next-page button.
 */
public abstract class FragmentClassBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView bookNum;

  @NonNull
  public final RecyclerView classCategory;

  @NonNull
  public final RecyclerView classTabs;

  @NonNull
  public final RecyclerView comicList;

  @NonNull
  public final MaterialTextView nextPage;

  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Parameters follow the fields' alphabetical order, not layout order, and a subclass must cast
   * its slots to match.
   */
  protected FragmentClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView bookNum,
      RecyclerView classCategory,
      RecyclerView classTabs,
      RecyclerView comicList,
      MaterialTextView nextPage,
      QMUIPullRefreshLayout pullRefresh,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookNum = bookNum;
    this.classCategory = classCategory;
    this.classTabs = classTabs;
    this.comicList = comicList;
    this.nextPage = nextPage;
    this.pullRefresh = pullRefresh;
    this.titleBar = titleBar;
  }

  /**
   * attachToRoot true adds the new tree to root; false takes only layout params from root, which
   * may be null.
   */
  @NonNull
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class, null, false, component);
  }

  public static FragmentClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from R.layout.fragment_class, since the lookup uses
    // that layout id.
    return (FragmentClassBinding)bind(component, view, R.layout.fragment_class);
  }
}
