/*
 * Gives typed access to the views of the ai_chat_activity layout, whose root is a
 * ConstraintLayout. The inflate overloads funnel into bind, which checks the required IDs one by
 * one and throws on the first absent one, naming it. Otherwise bind builds the instance through
 * the private constructor. The root serves both as getRoot's result and as the public cl field,
 * which is taken from the root rather than found by ID.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class AiChatActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnSend;

  /**
   * Always the same object as rootView, because bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final EditText et;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flCountdown;

  @NonNull
  public final ImageFilterView ivAiAvatar;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAiName;

  @NonNull
  public final TextView tvBuyRecords;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, with bind as its only caller, which passes the same ConstraintLayout for both
   * rootView and cl.
   */
  private AiChatActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnSend, @NonNull ConstraintLayout cl, @NonNull EditText et,
      @NonNull FrameLayout fl, @NonNull FrameLayout flCountdown,
      @NonNull ImageFilterView ivAiAvatar, @NonNull ImageView ivAudio, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAi, @NonNull RecyclerView rv, @NonNull TextView tvAiName,
      @NonNull TextView tvBuyRecords, @NonNull TextView tvCountdown, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnSend = btnSend;
    this.cl = cl;
    this.et = et;
    this.fl = fl;
    this.flCountdown = flCountdown;
    this.ivAiAvatar = ivAiAvatar;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.llAi = llAi;
    this.rv = rv;
    this.tvAiName = tvAiName;
    this.tvBuyRecords = tvBuyRecords;
    this.tvCountdown = tvCountdown;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params; attaching is done below, so the returned view
    // is the layout root. Precondition: parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.ai_chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.ViewIds.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Taken from the root itself with no ID lookup, so no missing-view error can arise for it.
      // The cast sits between lookups: a root that is not a ConstraintLayout fails only after
      // barrier and btn_send were found, while a missing barrier is reported first.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.ViewIds.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.ViewIds.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.ViewIds.fl_countdown;
      FrameLayout flCountdown = ViewBindings.findChildViewById(rootView, id);
      if (flCountdown == null) {
        break missingId;
      }

      id = R.ViewIds.iv_ai_avatar;
      ImageFilterView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_name;
      TextView tvAiName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_buy_records;
      TextView tvBuyRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyRecords == null) {
        break missingId;
      }

      id = R.ViewIds.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Casts the same root again; this cannot fail, because the cast above already succeeded for
      // the same object.
      return new AiChatActivityBinding((ConstraintLayout) rootView, barrier, btnSend, cl, et, fl,
          flCountdown, ivAiAvatar, ivAudio, ivBack, llAi, rv, tvAiName, tvBuyRecords, tvCountdown,
          tvTip);
    }
    // id holds the last ID tried, which is the one that failed, and it is turned into its resource
    // name for the message. Views checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
