/*
 * Keeps typed references to the five views of R.layout.fragment_book_shelf that have ids, and
 * offers static inflate and bind entry points. Every entry point reaches
 * ViewDataBinding.inflateInternal or the protected bind, which build the concrete subclass for
 * that layout. The subclass maps the views and calls the protected constructor, which stores them
 * once in final fields. Callers that pass no component get DataBindingUtil.getDefaultComponent().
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
 * Binding for R.layout.fragment_book_shelf: the followed books, the text shown when there are none, and the liked books.
 */
public abstract class FragmentBookShelfBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView comicList;

  @NonNull
  public final MaterialTextView followEmptyView;

  @NonNull
  public final RecyclerView followList;

  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Arguments follow the fields' alphabetical order: comicList, followEmptyView, followList,
   * pullRefresh, titleBar. The subclass casts its slots 5, 3, 4, 2 and 1 into them.
   */
  protected FragmentBookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView comicList,
      MaterialTextView followEmptyView,
      RecyclerView followList,
      QMUIPullRefreshLayout pullRefresh,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicList = comicList;
    this.followEmptyView = followEmptyView;
    this.followList = followList;
    this.pullRefresh = pullRefresh;
    this.titleBar = titleBar;
  }

  /**
   * attachToRoot true adds the tree to root; false only takes layout params from root, which may
   * be null.
   */
  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_book_shelf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds without a parent, so no layout params come from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_book_shelf, null, false, component);
  }

  public static FragmentBookShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from R.layout.fragment_book_shelf.
    return (FragmentBookShelfBinding)bind(component, view, R.layout.fragment_book_shelf);
  }
}
