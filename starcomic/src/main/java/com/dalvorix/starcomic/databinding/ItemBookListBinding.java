/*
 * Holds typed references to the list, title and more views of item_book_list, with the factories
 * that make them. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_book_list, the bind overloads wrap an existing tree, and a subclass passes cast
 * views to the constructor.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.starcomic.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.item_book_list: one titled book list with its more button.
 */
public abstract class ItemBookListBinding extends ViewDataBinding {
  /**
   * A RecyclerView inside this layout; it shows nothing until the caller gives it a layout manager
   * and an adapter.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialTextView more;

  @NonNull
  public final MaterialTextView title;

  protected ItemBookListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView,
      MaterialTextView more,
      MaterialTextView title) {
    // Stores each view once; the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.more = more;
    this.title = title;
  }

  @NonNull
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For rows, passing the RecyclerView as root with attachToRoot false gives the row layout
    // params from that parent without adding it, and RecyclerView then adds the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_book_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_book_list, null, false, component);
  }

  public static ItemBookListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_book_list.
    return (ItemBookListBinding)bind(component, view, R.layout.item_book_list);
  }
}
