/*
 * Binds three list-related views of an activity to its fields: a pull-to-refresh frame, a
 * load-more container and a list view. The single-argument constructor searches the window's decor
 * view, so the activity's content must be set first. unbind clears the three fields and can run
 * only once.
 */
package com.welreno.dynamic.thank;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ThankActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
  private ThankActivity target;

  @UiThread
  public ThankActivity_ViewBinding(ThankActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThankActivity_ViewBinding(ThankActivity target, View source) {
    this.target = target;

    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      // When the patch proxy reports support, the method ends here and the target and fields stay
      // bound.
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15495, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    ThankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_content = null;
  }
}
