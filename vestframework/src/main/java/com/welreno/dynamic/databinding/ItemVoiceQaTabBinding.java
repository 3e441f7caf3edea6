/*
 * Binds item_voice_qa_tab, whose LinearLayout root is exposed twice, as rootView and llTopics, and
 * holds a RecyclerView and a TextView. bind resolves recyclerView_1 and then tv_title, and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class ItemVoiceQaTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout llTopics;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after both child lookups have succeeded.
   */
  private ItemVoiceQaTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTopics,
      @NonNull RecyclerView recyclerView1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTopics = llTopics;
    this.recyclerView1 = recyclerView1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceQaTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceQaTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows; a null parent with attachToParent true fails at
    // that addView call.
    View root = inflater.inflate(R.layout.item_voice_qa_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceQaTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a non-LinearLayout root fails with ClassCastException before
      // any lookup. The cast sits inside the labeled block but can never trigger the break.
      LinearLayout llTopics = (LinearLayout) rootView;

      id = R.ViewIds.recyclerView_1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVoiceQaTabBinding((LinearLayout) rootView, llTopics, recyclerView1, tvTitle);
    }
    // id is always assigned before this point, because each break follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
