/*
 * Binds the ai_chat_item_ai layout, whose root is a LinearLayout, to typed references for its four
 * required child views. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each child by id and throws if any is absent, so a returned binding always holds
 * every field. The fields are final and set once in the private constructor, so a binding stays
 * tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class AiChatItemAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCai;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final LinearLayout llAiChatFoot;

  @NonNull
  public final TextView tvAiChatMsgContent;

  private AiChatItemAiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCai,
      @NonNull ImageView ivZan, @NonNull LinearLayout llAiChatFoot,
      @NonNull TextView tvAiChatMsgContent) {
    this.rootView = rootView;
    this.ivCai = ivCai;
    this.ivZan = ivZan;
    this.llAiChatFoot = llAiChatFoot;
    this.tvAiChatMsgContent = tvAiChatMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatItemAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatItemAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the parent type create the root's
    // layout params, while attaching is done separately below. A true attachToParent needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.ai_chat_item_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatItemAiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ViewIds.iv_cai;
      ImageView ivCai = ViewBindings.findChildViewById(rootView, id);
      if (ivCai == null) {
        break missingId;
      }

      id = R.ViewIds.iv_zan;
      ImageView ivZan = ViewBindings.findChildViewById(rootView, id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.ViewIds.ll_ai_chat_foot;
      LinearLayout llAiChatFoot = ViewBindings.findChildViewById(rootView, id);
      if (llAiChatFoot == null) {
        break missingId;
      }

      id = R.ViewIds.tvAiChatMsgContent;
      TextView tvAiChatMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChatMsgContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type ends in
      // ClassCastException rather than the missing-view error.
      return new AiChatItemAiBinding((LinearLayout) rootView, ivCai, ivZan, llAiChatFoot,
          tvAiChatMsgContent);
    }
    // id still holds the lookup that failed. For example, if iv_cai was found but iv_zan was not,
    // the message names iv_zan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
