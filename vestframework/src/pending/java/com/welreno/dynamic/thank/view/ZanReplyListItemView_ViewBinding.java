/*
 * Binds five child views of a reply list item to the item view's fields: a head image and texts
 * for count, name, time and content. No click handling is set up here. The view passes itself as
 * the search root, and unbind nulls the five fields once and throws if called again.
 */
package com.welreno.dynamic.thank.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

public class ZanReplyListItemView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
  private ZanReplyListItemView target;

  @UiThread
  public ZanReplyListItemView_ViewBinding(ZanReplyListItemView target) {
    // Source and target are the same object, so only the item's own subtree is searched.
    this(target, target);
  }

  @UiThread
  public ZanReplyListItemView_ViewBinding(ZanReplyListItemView target, View source) {
    this.target = target;

    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", ImageView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      // When the patch proxy reports support, the method ends here and the fields stay bound.
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15523, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    ZanReplyListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.tv_zan_num = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}
