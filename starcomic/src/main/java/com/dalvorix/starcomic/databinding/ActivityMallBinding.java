/*
 * Holds typed references to the six views of R.layout.activity_mall that have ids, and offers the
 * static inflate and bind entry points that build such a binding. Every path ends in
 * ViewDataBinding.inflateInternal or the protected bind, which pick the concrete subclass by
 * layout id and run its constructor. That constructor hands the views it found by id to the
 * protected constructor here, which only stores them. The fields are final and set once, so they
 * refer to the same views for the life of the binding.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.activity_mall: the membership offers, their background video and the guiding hand.
 */
public abstract class ActivityMallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView guideHand;

  @NonNull
  public final MaterialCardView halfYearMemberCard;

  @NonNull
  public final MaterialTextView probationMemberBtn;

  @NonNull
  public final MaterialCardView probationMemberCard;

  @NonNull
  public final VideoView video;

  @NonNull
  public final MaterialCardView yearMemberCard;

  /**
   * Parameters come in the fields' alphabetical order, not layout order, and the subclass must
   * cast each slot to match.
   */
  protected ActivityMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView guideHand,
      MaterialCardView halfYearMemberCard,
      MaterialTextView probationMemberBtn,
      MaterialCardView probationMemberCard,
      VideoView video,
      MaterialCardView yearMemberCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideHand = guideHand;
    this.halfYearMemberCard = halfYearMemberCard;
    this.probationMemberBtn = probationMemberBtn;
    this.probationMemberCard = probationMemberCard;
    this.video = video;
    this.yearMemberCard = yearMemberCard;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * params and may be null.
   */
  @NonNull
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the new root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mall, null, false, component);
  }

  public static ActivityMallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMallBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from R.layout.activity_mall, since the lookup goes
    // by that layout id.
    return (ActivityMallBinding)bind(component, view, R.layout.activity_mall);
  }
}
