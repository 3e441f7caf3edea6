/*
 * Binds a dialog fragment's views to its fields and sends taps on three views to the fragment's
 * click method. The constructor looks up five required views in the given source view and stores
 * them on the target. It then gives each of the two button containers and the close icon a
 * debouncing listener, and keeps each of those views in its own field. unbind can run once after
 * construction: it drops the target reference, nulls the five fields and detaches the three
 * listeners.
 */
package com.welreno.dynamic.thank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

public class ShowIntroduceDialogFragment_ViewBinding implements Unbinder {
    /**
     * Hook slot passed to PatchProxy; when a proxy call reports isSupported, the method that made
     * it returns before its own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
  private ShowIntroduceDialogFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; view2 and view3 do the same for
   * the second button and the close icon.
   */
  private View view1;

  private View view2;

  private View view3;

  /**
   * There is no single-argument form here, so the caller must pass the inflated root as source; a
   * missing id makes the lookup throw with the quoted field or method text in the message.
   */
  @UiThread
  public ShowIntroduceDialogFragment_ViewBinding(final ShowIntroduceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mHead'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduce'", TextView.class);
    target.mChangeImg = Utils.findRequiredViewAsType(source, R.id.changeimg, "field 'mChangeImg'", ImageView.class);
    target.mChangeText = Utils.findRequiredViewAsType(source, R.id.changtext, "field 'mChangeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn1, "method 'click'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          // All three listeners forward to the same target.click, so the fragment tells the taps
          // apart by the view passed as v.
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15472, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn2, "method 'click'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15473, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15474, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15471, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    ShowIntroduceDialogFragment target = this.target;
    // Because this.target is cleared before anything else, a second unbind throws here instead of
    // reaching listeners that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mName = null;
    target.mIntroduce = null;
    target.mChangeImg = null;
    target.mChangeText = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
