/*
 * Binds the item_voice_tab_1 layout to typed references for sixteen of its views, the
 * ConstraintLayout root among them. An inflate overload builds the tree and calls bind, or bind is
 * used directly on an existing tree. bind resolves each required view by ID in a fixed order,
 * stops at the first one absent, and reports it through a NullPointerException carrying the
 * resource name. Only a fully resolved set reaches the private constructor, which stores each view
 * in a final field.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.EmojiExpandableTextView;
import com.welreno.dynamic.R;

public final class ItemVoiceTab1Binding implements ViewBinding {
  /**
   * Returned by getRoot; the same ConstraintLayout instance is also stored in cl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Not looked up by ID: bind assigns the cast root here, so cl and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  /**
   * Typed as the ConstraintLayout Layer helper; the view under ID layer must be that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final EmojiExpandableTextView tvExpand;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanet;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvWarm;

  /**
   * Private, so a binding only comes from bind and never holds a null view.
   */
  private ItemVoiceTab1Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout cl, @NonNull CircleImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull Layer layer, @NonNull LottieAnimationView lottie,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvBrowse, @NonNull TextView tvComment,
      @NonNull EmojiExpandableTextView tvExpand, @NonNull TextView tvInfo,
      @NonNull TextView tvName, @NonNull TextView tvPlanet, @NonNull TextView tvShare,
      @NonNull TextView tvTopic, @NonNull TextView tvWarm) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cl = cl;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.layer = layer;
    this.lottie = lottie;
    this.recyclerView = recyclerView;
    this.tvBrowse = tvBrowse;
    this.tvComment = tvComment;
    this.tvExpand = tvExpand;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvPlanet = tvPlanet;
    this.tvShare = tvShare;
    this.tvTopic = tvTopic;
    this.tvWarm = tvWarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; callers add getRoot to a container
   * themselves.
   */
  @NonNull
  public static ItemVoiceTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so pass a parent whenever attaching
   * is requested.
   */
  @NonNull
  public static ItemVoiceTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here supplies layout params even though attachment is deferred to the
    // check below.
    View root = inflater.inflate(R.layout.item_voice_tab_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById looks only below rootView, so the root itself is obtained by casting and
   * each child must sit somewhere in its subtree.
   */
  @NonNull
  public static ItemVoiceTab1Binding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and landing on the
    // throw with id still set to the failing lookup.
    missingId: {
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Runs after the barrier lookup; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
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

      // layer is checked before lottie, so if both are absent the message names layer.
      id = R.ViewIds.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.ViewIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.ViewIds.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.ViewIds.tv_warm;
      TextView tvWarm = ViewBindings.findChildViewById(rootView, id);
      if (tvWarm == null) {
        break missingId;
      }

      // The cast root goes in as both rootView and cl, matching the earlier cast.
      return new ItemVoiceTab1Binding((ConstraintLayout) rootView, barrier, cl, ivIcon, ivMore,
          layer, lottie, recyclerView, tvBrowse, tvComment, tvExpand, tvInfo, tvName, tvPlanet,
          tvShare, tvTopic, tvWarm);
    }
    // Builds a readable name such as package:id/entry from the int ID before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
