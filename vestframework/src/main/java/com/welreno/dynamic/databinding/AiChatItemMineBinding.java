/*
 * Binds the ai_chat_item_mine layout, a FrameLayout root holding one required TextView, so callers
 * reach the message text without looking it up. inflate builds the tree and passes it to bind,
 * which throws when the text view is absent.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class AiChatItemMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAiChatMsgContent;

  private AiChatItemMineBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAiChatMsgContent) {
    this.rootView = rootView;
    this.tvAiChatMsgContent = tvAiChatMsgContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, and addView
    // below attaches only when asked. A true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.ai_chat_item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatItemMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ViewIds.tvAiChatMsgContent;
      TextView tvAiChatMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChatMsgContent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new AiChatItemMineBinding((FrameLayout) rootView, tvAiChatMsgContent);
    }
    // Control reaches here only when the text view was not found, and its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
