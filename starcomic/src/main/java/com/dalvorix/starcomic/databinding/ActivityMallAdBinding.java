/*
 * Holds four views of the mall ad layout as public final fields, set once by the constructor that
 * a concrete binding calls. Every static entry point ends in ViewDataBinding's inflateInternal or
 * bind with this layout's id. The overloads without a component pass DataBindingUtil's default
 * one, and those that take a component are deprecated.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.activity_mall_ad: the count of reward ads watched and the button for the next one.
 */
public abstract class ActivityMallAdBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView adShowCountTitle;

  @NonNull
  public final MaterialCardView probationMember;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final VideoView video;

  protected ActivityMallAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView adShowCountTitle,
      MaterialCardView probationMember,
      RelativeLayout titleBar,
      VideoView video) {
    // _localFieldCount goes to ViewDataBinding, which tracks that many observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adShowCountTitle = adShowCountTitle;
    this.probationMember = probationMember;
    this.titleBar = titleBar;
    this.video = video;
  }

  @NonNull
  public static ActivityMallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mall_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMallAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root layout params cannot be applied and the view is
    // never attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mall_ad, null, false, component);
  }

  public static ActivityMallAdBinding bind(@NonNull View view) {
    // The view must come from this layout, whose id bind passes along with the component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMallAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what the parent's bind returns for this layout id.
    return (ActivityMallAdBinding)bind(component, view, R.layout.activity_mall_ad);
  }
}
