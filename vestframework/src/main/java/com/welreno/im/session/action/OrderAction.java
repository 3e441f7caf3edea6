/*
 * Adds an order entry to the chat input panel, using the im_btn_chat_orders icon and
 * im_input_panel_order label handed to BaseAction; tapping it opens an order-list web page in
 * NewH5Activity.
 */
package com.welreno.im.session.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;

public class OrderAction extends BaseAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderAction() {
        super(R.drawable.im_btn_chat_orders, R.string.im_input_panel_order);
    }

    @Override
    public void onClick() {
        // When a Robust patch is installed for this method, the patch runs instead and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        H5Params h5Params = new H5Params(AppConfig.Companion.getMH5_URL() + "wb/user/order/list?needOrderHelperAlert=1", null);
        NewH5Activity.launch(getActivity(), h5Params);
    }
}
