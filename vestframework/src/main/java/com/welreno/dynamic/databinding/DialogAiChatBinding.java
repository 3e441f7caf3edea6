/*
 * Binds the dialog_ai_chat layout, a ConstraintLayout root, to typed references for its twenty-one
 * required child views. These include two ConstraintLayout Group helpers, a Barrier, a Lottie
 * animation view and a LoadAnimatorView. inflate builds the view tree, with the parent only
 * supplying layout params, then bind looks each child up by id in a fixed order and throws on the
 * first one absent. A returned binding therefore has every field non-null, and the final fields
 * keep pointing at that one tree.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtenia.ydlcommon.view.LoadAnimatorView;
import com.welreno.dynamic.R;

public final class DialogAiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper with no content of its own. It is held here so code can reach it
   * like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clAiTip;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references.
   * Toggling groupAsk or groupRepley therefore switches a whole set of views at once.
   */
  @NonNull
  public final Group groupAsk;

  @NonNull
  public final Group groupRepley;

  @NonNull
  public final ImageView iconListen;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivCai;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LoadAnimatorView loadAnimator;

  /**
   * This binding only holds the reference to the animation view. It does not load or start
   * anything.
   */
  @NonNull
  public final LottieAnimationView soundWave;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvAiName;

  @NonNull
  public final TextView tvAiReply;

  @NonNull
  public final TextView tvAiTip;

  @NonNull
  public final TextView tvAskAi;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvListen;

  /**
   * Arguments follow the same alphabetical order as the fields. Swapping two of the same type,
   * such as two TextViews, would still compile and silently mix up the views.
   */
  private DialogAiChatBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clAiTip, @NonNull Group groupAsk, @NonNull Group groupRepley,
      @NonNull ImageView iconListen, @NonNull ImageView ivAudio, @NonNull ImageView ivCai,
      @NonNull ImageView ivClose, @NonNull ImageView ivHorn, @NonNull ImageView ivIcon,
      @NonNull ImageView ivZan, @NonNull LinearLayout llSend, @NonNull LoadAnimatorView loadAnimator,
      @NonNull LottieAnimationView soundWave, @NonNull TextView tvAgain, @NonNull TextView tvAiName,
      @NonNull TextView tvAiReply, @NonNull TextView tvAiTip, @NonNull TextView tvAskAi,
      @NonNull TextView tvCountdown, @NonNull TextView tvListen) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clAiTip = clAiTip;
    this.groupAsk = groupAsk;
    this.groupRepley = groupRepley;
    this.iconListen = iconListen;
    this.ivAudio = ivAudio;
    this.ivCai = ivCai;
    this.ivClose = ivClose;
    this.ivHorn = ivHorn;
    this.ivIcon = ivIcon;
    this.ivZan = ivZan;
    this.llSend = llSend;
    this.loadAnimator = loadAnimator;
    this.soundWave = soundWave;
    this.tvAgain = tvAgain;
    this.tvAiName = tvAiName;
    this.tvAiReply = tvAiReply;
    this.tvAiTip = tvAiTip;
    this.tvAskAi = tvAskAi;
    this.tvCountdown = tvCountdown;
    this.tvListen = tvListen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must place
    // it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent type produce layout params for the
    // root, while the add stays under this method's control. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are absent only
    // the earliest in this list is reported.
    missingId: {
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.ViewIds.cl_ai_tip;
      ConstraintLayout clAiTip = ViewBindings.findChildViewById(rootView, id);
      if (clAiTip == null) {
        break missingId;
      }

      id = R.ViewIds.group_ask;
      Group groupAsk = ViewBindings.findChildViewById(rootView, id);
      if (groupAsk == null) {
        break missingId;
      }

      // The id group_repley has to match the layout's spelling exactly. A differently spelled id
      // would not be found and would end in the exception below.
      id = R.ViewIds.group_repley;
      Group groupRepley = ViewBindings.findChildViewById(rootView, id);
      if (groupRepley == null) {
        break missingId;
      }

      id = R.ViewIds.icon_listen;
      ImageView iconListen = ViewBindings.findChildViewById(rootView, id);
      if (iconListen == null) {
        break missingId;
      }

      id = R.ViewIds.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.ViewIds.iv_cai;
      ImageView ivCai = ViewBindings.findChildViewById(rootView, id);
      if (ivCai == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_horn;
      ImageView ivHorn = ViewBindings.findChildViewById(rootView, id);
      if (ivHorn == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_zan;
      ImageView ivZan = ViewBindings.findChildViewById(rootView, id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.ViewIds.ll_send;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.ViewIds.load_animator;
      // The lookup's result is assigned to LoadAnimatorView, so a view of another class under this
      // id would throw ClassCastException instead of reaching the null check.
      LoadAnimatorView loadAnimator = ViewBindings.findChildViewById(rootView, id);
      if (loadAnimator == null) {
        break missingId;
      }

      id = R.ViewIds.sound_wave;
      LottieAnimationView soundWave = ViewBindings.findChildViewById(rootView, id);
      if (soundWave == null) {
        break missingId;
      }

      id = R.ViewIds.tv_again;
      TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_name;
      TextView tvAiName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_reply;
      TextView tvAiReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReply == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ask_ai;
      TextView tvAskAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAskAi == null) {
        break missingId;
      }

      id = R.ViewIds.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.ViewIds.tv_listen;
      TextView tvListen = ViewBindings.findChildViewById(rootView, id);
      if (tvListen == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. All children have already been found, so only a
      // wrong root type can fail at this point.
      return new DialogAiChatBinding((ConstraintLayout) rootView, barrier, clAiTip, groupAsk,
          groupRepley, iconListen, ivAudio, ivCai, ivClose, ivHorn, ivIcon, ivZan, llSend,
          loadAnimator, soundWave, tvAgain, tvAiName, tvAiReply, tvAiTip, tvAskAi, tvCountdown,
          tvListen);
    }
    // For example, if every view up to tv_countdown is found but tv_listen is not, id holds
    // tv_listen's id and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
