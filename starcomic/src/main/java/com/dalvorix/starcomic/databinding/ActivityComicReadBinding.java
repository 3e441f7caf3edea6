/*
 * Holds typed references to the views of R.layout.activity_comic_read, where the reader is a
 * ReadRecyclerView framed by a top bar and a bottom bar of controls. The static inflate and bind
 * methods create or attach the layout through ViewDataBinding and return a concrete subclass whose
 * constructor sets all thirteen view fields. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones forward the given component
 * unchanged.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.module_component.widget.ReadRecyclerView;
import com.dalvorix.starcomic.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityComicReadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowBack;

  @NonNull
  public final LinearLayoutCompat readAloud;

  @NonNull
  public final LinearLayoutCompat readAuto;

  @NonNull
  public final MaterialTextView readAutoTitle;

  /**
   * The bottom bar is a container, and readPrev, seekBar, readNext and the other controls are
   * separate fields, so callers can change it as a whole or per view.
   */
  @NonNull
  public final LinearLayoutCompat readBarBottom;

  /**
   * The top bar is exposed separately from arrowBack and readTitle, which the concrete subclass
   * maps to their own slots.
   */
  @NonNull
  public final LinearLayoutCompat readBarTop;

  @NonNull
  public final LinearLayoutCompat readChapterButton;

  @NonNull
  public final MaterialTextView readNext;

  @NonNull
  public final MaterialTextView readPrev;

  @NonNull
  public final LinearLayoutCompat readSetting;

  @NonNull
  public final MaterialTextView readTitle;

  /**
   * ReadRecyclerView is a custom view from module_component. It is mapped to slot 1, so it is the
   * first view with an id after the root.
   */
  @NonNull
  public final ReadRecyclerView readView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * The concrete subclass passes 0 as _localFieldCount, so no local field is observed. The view
   * arguments are positional and must keep the same order as the subclass's casts.
   */
  protected ActivityComicReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowBack, LinearLayoutCompat readAloud, LinearLayoutCompat readAuto,
      MaterialTextView readAutoTitle, LinearLayoutCompat readBarBottom,
      LinearLayoutCompat readBarTop, LinearLayoutCompat readChapterButton,
      MaterialTextView readNext, MaterialTextView readPrev, LinearLayoutCompat readSetting,
      MaterialTextView readTitle, ReadRecyclerView readView, AppCompatSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBack = arrowBack;
    this.readAloud = readAloud;
    this.readAuto = readAuto;
    this.readAutoTitle = readAutoTitle;
    this.readBarBottom = readBarBottom;
    this.readBarTop = readBarTop;
    this.readChapterButton = readChapterButton;
    this.readNext = readNext;
    this.readPrev = readPrev;
    this.readSetting = readSetting;
    this.readTitle = readTitle;
    this.readView = readView;
    this.seekBar = seekBar;
  }

  @NonNull
  public static ActivityComicReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates, so every inflate path uses the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComicReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_comic_read, adding it to root only when attachToRoot is true and root is
    // non-null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_comic_read, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComicReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComicReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached tree with no parent, the same as passing null and false to the
    // four-argument form.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_comic_read, null, false, component);
  }

  public static ActivityComicReadBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComicReadBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base binding. The view must come from activity_comic_read for the cast to
    // succeed.
    return (ActivityComicReadBinding)bind(component, view, R.layout.activity_comic_read);
  }
}
