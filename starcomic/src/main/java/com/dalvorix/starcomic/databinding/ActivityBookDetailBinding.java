/*
 * Holds typed references to the views of R.layout.activity_book_detail. The static inflate and
 * bind methods create the layout, or attach to one already on screen, through ViewDataBinding, and
 * return a concrete subclass whose constructor fills every public final field. Callers read the
 * views from these fields instead of looking them up by id. Overloads without a component argument
 * use DataBindingUtil.getDefaultComponent(); the deprecated overloads pass the given component
 * straight through.
 */
package com.dalvorix.starcomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.module_component.widget.GlideImageView;
import com.dalvorix.starcomic.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public abstract class ActivityBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView back;

  /**
   * A nested binding for the included card layout rather than a plain view, so the card's own
   * views are reached through this object's fields.
   */
  @NonNull
  public final IncludeBookDetailCardBinding bookDetailCard;

  @NonNull
  public final LinearLayoutCompat bookFollow;

  @NonNull
  public final AppCompatImageView bookFollowIc;

  @NonNull
  public final LinearLayoutCompat bookLike;

  @NonNull
  public final AppCompatImageView bookLikeIc;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final MaterialTextView chapterMore;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final GlideImageView imgBackground;

  @NonNull
  public final MaterialTextView likeNum;

  @NonNull
  public final MaterialCardView moreComment;

  /**
   * In the concrete subclass this is bindings[0], the root view of the whole layout.
   */
  @NonNull
  public final QMUIPullRefreshLayout pullRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayoutCompat titleContent;

  @NonNull
  public final MaterialTextView viewNum;

  /**
   * The concrete subclass passes 1 as _localFieldCount, the single tracked local field being the
   * included card binding. The arguments must stay in this order, because the subclass passes its
   * casts positionally.
   */
  protected ActivityBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView back, IncludeBookDetailCardBinding bookDetailCard,
      LinearLayoutCompat bookFollow, AppCompatImageView bookFollowIc,
      LinearLayoutCompat bookLike, AppCompatImageView bookLikeIc, RecyclerView bookList,
      RecyclerView chapterList, MaterialTextView chapterMore, RecyclerView commentList,
      GlideImageView imgBackground, MaterialTextView likeNum, MaterialCardView moreComment,
      QMUIPullRefreshLayout pullRefresh, RelativeLayout titleBar,
      LinearLayoutCompat titleContent, MaterialTextView viewNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bookDetailCard = bookDetailCard;
    this.bookFollow = bookFollow;
    this.bookFollowIc = bookFollowIc;
    this.bookLike = bookLike;
    this.bookLikeIc = bookLikeIc;
    this.bookList = bookList;
    this.chapterList = chapterList;
    this.chapterMore = chapterMore;
    this.commentList = commentList;
    this.imgBackground = imgBackground;
    this.likeNum = likeNum;
    this.moreComment = moreComment;
    this.pullRefresh = pullRefresh;
    this.titleBar = titleBar;
    this.titleContent = titleContent;
    this.viewNum = viewNum;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload, so both paths
    // inflate the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, LayoutInflater adds the inflated tree to
    // root. When root is null, the layout's root layout params are not resolved against a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_book_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, the same as the three-argument form called
    // with null and false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_book_detail, null, false, component);
  }

  /**
   * Use this when the view tree already exists and only the typed field references are wanted.
   */
  public static ActivityBookDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for this layout id, and the cast narrows it. It relies on
    // the view having been inflated from activity_book_detail.
    return (ActivityBookDetailBinding)bind(component, view, R.layout.activity_book_detail);
  }
}
