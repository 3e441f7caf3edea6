/*
 * Binds item_qa_tab_1, whose ConstraintLayout root contains a Barrier, a Layer, a CircleImageView,
 * a RecyclerView, an EmojiExpandableTextView and six TextViews. Either inflate overload builds the
 * layout and calls bind, which resolves eleven children by id in declaration order and also
 * exposes the root as cl. Barrier and Layer are ConstraintLayout helpers, but they are views with
 * ids and are required like any other child. Removing either from the layout makes bind throw.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.EmojiExpandableTextView;
import com.welreno.dynamic.R;

public final class ItemQaTab1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Refers to the same view as the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final Layer layer;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final EmojiExpandableTextView tvExpand;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  private ItemQaTab1Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout cl, @NonNull CircleImageView ivIcon, @NonNull Layer layer,
      @NonNull RecyclerView rvLabel, @NonNull TextView tvDesc,
      @NonNull EmojiExpandableTextView tvExpand, @NonNull TextView tvLabel1,
      @NonNull TextView tvName, @NonNull TextView tvPlanet, @NonNull TextView tvTitle,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cl = cl;
    this.ivIcon = ivIcon;
    this.layer = layer;
    this.rvLabel = rvLabel;
    this.tvDesc = tvDesc;
    this.tvExpand = tvExpand;
    this.tvLabel1 = tvLabel1;
    this.tvName = tvName;
    this.tvPlanet = tvPlanet;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view keeps bind as the single place
    // that checks children, whether or not the view is attached. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_qa_tab_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaTab1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // barrier is checked before the root cast, so a layout missing it reports the barrier id
      // even if the root has the wrong type.
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is cast here and reused as cl rather than searched for. A root that is not a
      // ConstraintLayout, with barrier present, throws ClassCastException at this point.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.ViewIds.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.ViewIds.rv_label;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tv_expand;
      // The lookup returns a generic type inferred from the variable. A view with id tv_expand
      // that is not an EmojiExpandableTextView therefore fails with ClassCastException, not the
      // missing-view error.
      EmojiExpandableTextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.ViewIds.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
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

      // rootView is cast a second time and passed along with cl, so the first two constructor
      // arguments are the same object.
      return new ItemQaTab1Binding((ConstraintLayout) rootView, barrier, cl, ivIcon, layer, rvLabel,
          tvDesc, tvExpand, tvLabel1, tvName, tvPlanet, tvTitle, tvTopic);
    }
    // For example, if tv_title is absent but every earlier child exists, id was last set to
    // R.ViewIds.tv_title and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
