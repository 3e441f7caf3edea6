/*
 * Binds a custom view that has three selectable columns (left, center, right), each a clickable
 * container holding an upper and a lower text. For each container the constructor finds the view
 * once, casts it to LinearLayout, stores it on the target and attaches a debouncing listener that
 * forwards to the target's click method. It also binds the six texts. The containers are also kept
 * in view1 to view3 so unbind can detach their listeners after nulling the nine fields; unbind may
 * be called once.
 */
package com.welreno.dynamic.thank.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

public class ThxSelectView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
  private ThxSelectView target;

  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public ThxSelectView_ViewBinding(ThxSelectView target) {
    // The view is its own source, so the ids are searched among its own children; they must
    // already be inflated or added when this runs.
    this(target, target);
  }

  @UiThread
  public ThxSelectView_ViewBinding(final ThxSelectView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks the type and throws
    // with the field text if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'click'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          // Taps on all three containers reach the same click method, which receives the tapped
          // container as v.
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15519, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
    target.tv_left_up = Utils.findRequiredViewAsType(source, R.id.tv_left_up, "field 'tv_left_up'", TextView.class);
    target.tv_left_down = Utils.findRequiredViewAsType(source, R.id.tv_left_down, "field 'tv_left_down'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'll_center' and method 'click'");
    target.ll_center = Utils.castView(view, R.id.ll_center, "field 'll_center'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15520, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
    target.tv_center_up = Utils.findRequiredViewAsType(source, R.id.tv_center_up, "field 'tv_center_up'", TextView.class);
    target.tv_center_down = Utils.findRequiredViewAsType(source, R.id.tv_center_down, "field 'tv_center_down'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'click'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15521, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
    target.tv_right_up = Utils.findRequiredViewAsType(source, R.id.tv_right_up, "field 'tv_right_up'", TextView.class);
    target.tv_right_down = Utils.findRequiredViewAsType(source, R.id.tv_right_down, "field 'tv_right_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15518, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    ThxSelectView target = this.target;
    // A second call finds target null and throws, because the first call cleared it before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.tv_left_up = null;
    target.tv_left_down = null;
    target.ll_center = null;
    target.tv_center_up = null;
    target.tv_center_down = null;
    target.ll_right = null;
    target.tv_right_up = null;
    target.tv_right_down = null;

    // The anonymous listeners capture the final target, so removing them drops the views'
    // references to it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
