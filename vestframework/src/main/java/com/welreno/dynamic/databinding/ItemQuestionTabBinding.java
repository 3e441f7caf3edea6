/*
 * Binds the item_question_tab layout to typed references for seventeen of its views, so callers
 * reach them through fields instead of repeated findViewById calls. Either inflate overload builds
 * the view tree and hands it to bind, which looks up each required view by ID in a fixed order and
 * passes them all to the private constructor. bind can also be called on its own for a tree
 * inflated elsewhere. Every field is final and set once, so a binding reflects one view tree for
 * its whole life, and any missing view stops binding with a NullPointerException that names its
 * resource ID.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.DrawableText;
import com.obtenia.ydlcommon.view.EmojiExpandableTextView;
import com.welreno.dynamic.R;

public final class ItemQuestionTabBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Same object as rootView, not a separate child: bind fills it by casting the root rather than
   * by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final EmojiExpandableTextView tvExpand;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final DrawableText tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanet;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each argument is
   * known to be present.
   */
  private ItemQuestionTabBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout cl, @NonNull CircleImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull LottieAnimationView lottie, @NonNull RecyclerView rvLabel,
      @NonNull TextView tvBrowse, @NonNull TextView tvComment,
      @NonNull EmojiExpandableTextView tvExpand, @NonNull TextView tvInfo,
      @NonNull TextView tvLabel1, @NonNull DrawableText tvLike, @NonNull TextView tvName,
      @NonNull TextView tvPlanet, @NonNull TextView tvShare, @NonNull TextView tvTitle,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cl = cl;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.lottie = lottie;
    this.rvLabel = rvLabel;
    this.tvBrowse = tvBrowse;
    this.tvComment = tvComment;
    this.tvExpand = tvExpand;
    this.tvInfo = tvInfo;
    this.tvLabel1 = tvLabel1;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvPlanet = tvPlanet;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until something
   * adds it.
   */
  @NonNull
  public static ItemQuestionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives the root through
   * addView.
   */
  @NonNull
  public static ItemQuestionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params
    // suited to that parent, while the add itself is left to the next step.
    View root = inflater.inflate(R.layout.item_question_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree carrying the expected IDs, such as one inflated by an adapter.
   * findChildViewById searches the root's descendants and not the root itself, which is why cl
   * comes from a cast instead of a lookup.
   */
  @NonNull
  public static ItemQuestionTabBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // The labeled block gives every failure one exit: any null result breaks out to the throw, and
    // only a complete set of views reaches the return inside it. Lookups run in field order, so
    // the first absent ID is reported; for example, if both iv_more and tv_title are missing, the
    // message names iv_more.
    missingId: {
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The cast runs after the barrier lookup, so a missing barrier is reported before a wrong
      // root type would surface.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.ViewIds.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.ViewIds.rv_label;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_browse;
      TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.ViewIds.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.ViewIds.tv_expand;
      EmojiExpandableTextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_like;
      DrawableText tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_planet;
      TextView tvPlanet = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanet == null) {
        break missingId;
      }

      id = R.ViewIds.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it ends up in both rootView and cl.
      return new ItemQuestionTabBinding((ConstraintLayout) rootView, barrier, cl, ivIcon, ivMore,
          lottie, rvLabel, tvBrowse, tvComment, tvExpand, tvInfo, tvLabel1, tvLike, tvName,
          tvPlanet, tvShare, tvTitle, tvTopic);
    }
    // Converts the int ID into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
