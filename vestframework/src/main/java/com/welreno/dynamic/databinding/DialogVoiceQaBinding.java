/*
 * Gives typed access to the dialog_voice_qa layout: a ConstraintLayout root with a close
 * ImageButton, two LinearLayouts, a RecyclerView and four TextViews. The inflate overloads build
 * the tree from that layout and hand its root to bind. bind looks up the eight children one after
 * another, each into its own local, and builds the binding only if all eight were found. The first
 * missing one ends the search and is reported by resource name.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DialogVoiceQaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageButton, so the view carrying ib_close must be that class or a subclass, or
   * the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout llQa;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final RecyclerView recyclePlanet;

  @NonNull
  public final TextView tvFeel;

  @NonNull
  public final TextView tvQa;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVoice;

  private DialogVoiceQaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibClose,
      @NonNull LinearLayout llQa, @NonNull LinearLayout llVoice,
      @NonNull RecyclerView recyclePlanet, @NonNull TextView tvFeel, @NonNull TextView tvQa,
      @NonNull TextView tvTip, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.llQa = llQa;
    this.llVoice = llVoice;
    this.recyclePlanet = recyclePlanet;
    this.tvFeel = tvFeel;
    this.tvQa = tvQa;
    this.tvTip = tvTip;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceQaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, since
    // inflate has no container to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the returned view is the layout
    // root that bind expects. Setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_voice_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceQaBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.ViewIds.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.ViewIds.ll_qa;
      LinearLayout llQa = ViewBindings.findChildViewById(rootView, id);
      if (llQa == null) {
        break missingId;
      }

      id = R.ViewIds.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.ViewIds.recycle_planet;
      RecyclerView recyclePlanet = ViewBindings.findChildViewById(rootView, id);
      if (recyclePlanet == null) {
        break missingId;
      }

      id = R.ViewIds.tv_feel;
      TextView tvFeel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_qa;
      TextView tvQa = ViewBindings.findChildViewById(rootView, id);
      if (tvQa == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      return new DialogVoiceQaBinding((ConstraintLayout) rootView, ibClose, llQa, llVoice,
          recyclePlanet, tvFeel, tvQa, tvTip, tvVoice);
    }
    // Every view found before the missing one is discarded. For example, if ib_close through
    // recycle_planet are found and tv_feel is missing, id holds tv_feel and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
