package com.obtenia.ydlcommon.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welreno.user.api.service.IAppService;

/** The routes common screens take back into the app. */
public final class CommonRouteHolder {
    private static final YdlCommonRoute ROUTE = new YdlCommonRoute();

    private CommonRouteHolder() {
    }

    public static YdlCommonRoute getYdlCommonRoute() {
        return ROUTE;
    }

    public static final class YdlCommonRoute {
        /** The main screen at the given tab. */
        public void startMain(Context context, int tab, String trendTap) {
            ARouter.getInstance().navigation(IAppService.class).mainIntent(context, tab, false);
        }

        /** The customer service page. */
        public void setMoreService(Context context) {
            ARouter.getInstance().build("/consult/ChatService").navigation(context);
        }
    }
}
