/*
 * Holds the single RecyclerView with an id in R.layout.dialog_chapter_list and provides the static
 * inflate and bind entry points. All of them reach ViewDataBinding.inflateInternal or the
 * protected bind, which create the concrete subclass. That subclass passes the found view to the
 * protected constructor to store.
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

/**
 * Binding for R.layout.dialog_chapter_list: the chapter list of the bottom sheet.
 */
public abstract class DialogChapterListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chapterList;

  /**
   * The subclass passes slot 1 as chapterList and 0 as the local field count.
   */
  protected DialogChapterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chapterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterList = chapterList;
  }

  /**
   * With attachToRoot false, root, if given, only supplies layout params to the new root.
   */
  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chapter_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean the tree is built with no parent and no layout params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chapter_list, null, false, component);
  }

  public static DialogChapterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChapterListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from R.layout.dialog_chapter_list.
    return (DialogChapterListBinding)bind(component, view, R.layout.dialog_chapter_list);
  }
}
