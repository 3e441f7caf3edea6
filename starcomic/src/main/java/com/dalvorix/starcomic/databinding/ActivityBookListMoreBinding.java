/*
 * Holds typed references to the five views of R.layout.activity_book_list_more. The static inflate
 * and bind methods create or attach the layout through ViewDataBinding and return a concrete
 * subclass whose constructor fills the fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(); the deprecated ones pass the given component through.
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
import com.google.android.material.textview.MaterialTextView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public abstract class ActivityBookListMoreBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView back;

  @NonNull
  public final RecyclerView bookList;

  /**
   * Unlike in the book detail layout, this is not the root. The concrete subclass maps it to slot
   * 4, and the root is a LinearLayoutCompat kept privately.
   */
  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The concrete subclass passes 0 as _localFieldCount, because nothing in this layout is
   * observed. It passes the view arguments positionally, so their order must match its casts.
   */
  protected ActivityBookListMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView back, RecyclerView bookList, QMUIPullRefreshLayout pullRefresh,
      MaterialTextView title, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bookList = bookList;
    this.pullRefresh = pullRefresh;
    this.title = title;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityBookListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_book_list_more. When attachToRoot is true and root is non-null, the new
    // tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_book_list_more, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form called with a null root and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_book_list_more, null, false, component);
  }

  public static ActivityBookListMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookListMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result. The view must come from activity_book_list_more for the cast to
    // hold.
    return (ActivityBookListMoreBinding)bind(component, view, R.layout.activity_book_list_more);
  }
}
