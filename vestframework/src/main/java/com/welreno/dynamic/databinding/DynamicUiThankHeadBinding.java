/*
 * Binds the views of the dynamic_ui_thank_head layout: a LinearLayout root with an EditText, two
 * ImageViews, two RoundCornerButtons and a ThxSelectView. The two inflate overloads inflate the
 * layout and pass the root to bind, which also works on its own for a root inflated elsewhere.
 * bind looks up the six children in a fixed order and keeps them in final fields. The binding
 * exists only when all six were found, so its fields are never null.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.welreno.dynamic.R;
import com.welreno.dynamic.thank.view.ThxSelectView;

public final class DynamicUiThankHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundCornerButton rcbMsgSubmit;

  @NonNull
  public final RoundCornerButton rcbSubmit;

  @NonNull
  public final ImageView sdvHead;

  @NonNull
  public final ThxSelectView tsvSelect;

  /**
   * Private; its only caller is bind, after every one of the six lookups succeeded.
   */
  private DynamicUiThankHeadBinding(@NonNull LinearLayout rootView, @NonNull EditText etMsg,
      @NonNull ImageView ivBg, @NonNull RoundCornerButton rcbMsgSubmit,
      @NonNull RoundCornerButton rcbSubmit, @NonNull ImageView sdvHead,
      @NonNull ThxSelectView tsvSelect) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.ivBg = ivBg;
    this.rcbMsgSubmit = rcbMsgSubmit;
    this.rcbSubmit = rcbSubmit;
    this.sdvHead = sdvHead;
    this.tsvSelect = tsvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicUiThankHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicUiThankHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below when asked, so the parent only contributes
    // layout parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_ui_thank_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicUiThankHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out of this block with id naming that view,
    // so later lookups are skipped.
    missingId: {
      id = R.ViewIds.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.rcb_msg_submit;
      RoundCornerButton rcbMsgSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rcbMsgSubmit == null) {
        break missingId;
      }

      id = R.ViewIds.rcb_submit;
      RoundCornerButton rcbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rcbSubmit == null) {
        break missingId;
      }

      id = R.ViewIds.sdv_head;
      ImageView sdvHead = ViewBindings.findChildViewById(rootView, id);
      if (sdvHead == null) {
        break missingId;
      }

      // Last lookup; e.g. if only tsv_select is missing, the five earlier finds succeed and the
      // exception names tsv_select.
      id = R.ViewIds.tsv_select;
      ThxSelectView tsvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tsvSelect == null) {
        break missingId;
      }

      return new DynamicUiThankHeadBinding((LinearLayout) rootView, etMsg, ivBg, rcbMsgSubmit,
          rcbSubmit, sdvHead, tsvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
