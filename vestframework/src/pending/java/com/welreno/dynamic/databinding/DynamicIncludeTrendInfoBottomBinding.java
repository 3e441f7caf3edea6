/*
 * Binds the dynamic_include_trend_info_bottom layout, a LinearLayout holding a comment text field,
 * an emoticon picker, several image views and a send area. The inflate overloads build the tree
 * and hand its root to bind. bind resolves each of eight children by id and returns a binding only
 * if all are present; otherwise it throws, naming the first missing id. linComment and getRoot
 * both give the root view.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;

public final class DynamicIncludeTrendInfoBottomBinding implements ViewBinding {
  /**
   * The top-level LinearLayout; the same object is also stored in linComment.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContent;

  /**
   * Typed as the project's EmoticonPickerView, so the view with this id must be of that class or
   * bind fails on the assignment.
   */
  @NonNull
  public final EmoticonPickerView emoticonPickerView;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgWennuan;

  /**
   * Holds the root itself rather than a child; bind fills it with a cast instead of a lookup.
   */
  @NonNull
  public final LinearLayout linComment;

  @NonNull
  public final ImageView publishEmojiIv;

  @NonNull
  public final LinearLayout trendDisscussBottomImgLin;

  @NonNull
  public final LinearLayout trendDisscussSendLin;

  @NonNull
  public final TextView trendDisscussSendTv;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DynamicIncludeTrendInfoBottomBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editContent, @NonNull EmoticonPickerView emoticonPickerView,
      @NonNull ImageView imgShare, @NonNull ImageView imgWennuan, @NonNull LinearLayout linComment,
      @NonNull ImageView publishEmojiIv, @NonNull LinearLayout trendDisscussBottomImgLin,
      @NonNull LinearLayout trendDisscussSendLin, @NonNull TextView trendDisscussSendTv) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.emoticonPickerView = emoticonPickerView;
    this.imgShare = imgShare;
    this.imgWennuan = imgWennuan;
    this.linComment = linComment;
    this.publishEmojiIv = publishEmojiIv;
    this.trendDisscussBottomImgLin = trendDisscussBottomImgLin;
    this.trendDisscussSendLin = trendDisscussSendLin;
    this.trendDisscussSendTv = trendDisscussSendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicIncludeTrendInfoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicIncludeTrendInfoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done afterwards by addView, which
    // needs a non-null parent, and the binding wraps the new root.
    View root = inflater.inflate(R.layout.dynamic_include_trend_info_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicIncludeTrendInfoBottomBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the labelled block can name whichever view
    // was missing.
    int id;
    // The first null lookup breaks out of this block, skipping the rest; only the first missing
    // view of the eight is reported.
    missingId: {
      id = R.ViewIds.edit_content;
      // findChildViewById searches below the root only, and the assignment fixes the expected
      // type, so a differently typed view with this id throws ClassCastException.
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.ViewIds.emoticon_picker_view;
      EmoticonPickerView emoticonPickerView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.ViewIds.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.ViewIds.img_wennuan;
      ImageView imgWennuan = ViewBindings.findChildViewById(rootView, id);
      if (imgWennuan == null) {
        break missingId;
      }

      // The cast comes before the publish_emoji_iv lookup, so a root that is not a LinearLayout
      // throws ClassCastException even when later children are also missing.
      LinearLayout linComment = (LinearLayout) rootView;

      id = R.ViewIds.publish_emoji_iv;
      ImageView publishEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (publishEmojiIv == null) {
        break missingId;
      }

      id = R.ViewIds.trend_disscuss_bottom_img_lin;
      LinearLayout trendDisscussBottomImgLin = ViewBindings.findChildViewById(rootView, id);
      if (trendDisscussBottomImgLin == null) {
        break missingId;
      }

      id = R.ViewIds.trend_disscuss_send_lin;
      LinearLayout trendDisscussSendLin = ViewBindings.findChildViewById(rootView, id);
      if (trendDisscussSendLin == null) {
        break missingId;
      }

      id = R.ViewIds.trend_disscuss_send_tv;
      TextView trendDisscussSendTv = ViewBindings.findChildViewById(rootView, id);
      if (trendDisscussSendTv == null) {
        break missingId;
      }

      return new DynamicIncludeTrendInfoBottomBinding((LinearLayout) rootView, editContent,
          emoticonPickerView, imgShare, imgWennuan, linComment, publishEmojiIv,
          trendDisscussBottomImgLin, trendDisscussSendLin, trendDisscussSendTv);
    }
    // Reached only by a break. With edit_content missing, for example, id still holds
    // edit_content's id, and the message ends with <package>:id/edit_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
