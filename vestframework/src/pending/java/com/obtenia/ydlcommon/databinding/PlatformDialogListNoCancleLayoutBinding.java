/*
 * Binds a layout whose ScrollView root holds one RecyclerView and exposes that RecyclerView. Both
 * inflate methods and bind come down to a single ID lookup that throws if the list view is absent.
 */
package com.obtenia.ydlcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.R;

public final class PlatformDialogListNoCancleLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView dialogListRcv;

  private PlatformDialogListNoCancleLayoutBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView dialogListRcv) {
    this.rootView = rootView;
    this.dialogListRcv = dialogListRcv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogListNoCancleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogListNoCancleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the ScrollView root itself comes back. Attaching to a null
    // parent would throw NullPointerException at addView.
    View root = inflater.inflate(R.layout.platform_dialog_list_no_cancle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogListNoCancleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_list_rcv is the only required ID, so it is the only name the exception below can
      // report.
      id = R.id.dialog_list_rcv;
      RecyclerView dialogListRcv = ViewBindings.findChildViewById(rootView, id);
      if (dialogListRcv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even when the list was
      // found.
      return new PlatformDialogListNoCancleLayoutBinding((ScrollView) rootView, dialogListRcv);
    }
    // Reached only when the lookup returned null. The message carries the full resource name of
    // dialog_list_rcv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
