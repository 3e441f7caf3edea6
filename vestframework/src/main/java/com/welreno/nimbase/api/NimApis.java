/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.api;

import com.welreno.nimbase.api.model.main.PushProvider;

/** The IM pages' settings: their options and the provider of push texts (none set). */
public final class NimApis {
    private static PushProvider pushContentProvider;

    private NimApis() {
    }

    public static NimConfig getOptions() {
        return NimConfig.getInstance();
    }

    public static PushProvider getPushContentProvider() {
        return pushContentProvider;
    }

    public static void setPushContentProvider(PushProvider provider) {
        pushContentProvider = provider;
    }
}
