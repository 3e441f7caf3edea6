/*
 * Holds typed references to six views of include_book_detail_card, an image view, a category list
 * and four text views, together with the factories that create them. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.include_book_detail_card, and the bind overloads
 * wrap a tree that already exists. A subclass passes the cast views to the constructor, which
 * stores them in final fields.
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

import com.dalvorix.module_component.widget.GlideImageView;
import com.dalvorix.starcomic.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.include_book_detail_card: the cover, title, categories, reading record and intro of a book.
 */
public abstract class IncludeBookDetailCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookCategory;

  /**
   * Typed as GlideImageView, so callers get that class's methods without a cast.
   */
  @NonNull
  public final GlideImageView img;

  @NonNull
  public final MaterialTextView intro;

  @NonNull
  public final MaterialTextView recordChapterName;

  @NonNull
  public final MaterialTextView recordTitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * Parameters are in alphabetical order of field name, and the subclass must follow that order
   * when passing views.
   */
  protected IncludeBookDetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bookCategory,
      GlideImageView img,
      MaterialTextView intro,
      MaterialTextView recordChapterName,
      MaterialTextView recordTitle,
      MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookCategory = bookCategory;
    this.img = img;
    this.intro = intro;
    this.recordChapterName = recordChapterName;
    this.recordTitle = recordTitle;
    this.title = title;
  }

  @NonNull
  public static IncludeBookDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBookDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_book_detail_card, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBookDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBookDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the root has no parent layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_book_detail_card, null, false, component);
  }

  public static IncludeBookDetailCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBookDetailCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from include_book_detail_card, as the binding is built for
    // that layout id.
    return (IncludeBookDetailCardBinding)bind(component, view, R.layout.include_book_detail_card);
  }
}
