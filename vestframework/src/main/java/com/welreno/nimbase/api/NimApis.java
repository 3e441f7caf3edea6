/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.api;

import com.welreno.nimbase.api.model.main.PushProvider;

import improvider.UserInfoProvider;

/** The IM pages' settings: their options, the provider of push texts (none set) and the user info provider. */
public final class NimApis {
    /**
     * Null until setPushContentProvider runs, so callers must allow for null.
     */
    private static PushProvider pushContentProvider;
    /**
     * Null until one is registered; UserInfoCache then answers null for every user.
     */
    private static UserInfoProvider userInfoProvider;

    /**
     * Static access only.
     */
    private NimApis() {
    }

    /**
     * The one shared NimConfig, so writing its public fields changes the options for every IM
     * page.
     */
    public static NimConfig getOptions() {
        return NimConfig.getInstance();
    }

    public static PushProvider getPushContentProvider() {
        return pushContentProvider;
    }

    /**
     * A later call replaces the earlier provider; passing null clears it.
     */
    public static void setPushContentProvider(PushProvider provider) {
        pushContentProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** The IM init registers the app's: it names and pictures the chats' users. */
    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }
}
