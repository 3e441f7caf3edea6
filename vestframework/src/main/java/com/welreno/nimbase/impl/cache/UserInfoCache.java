/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.impl.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.welreno.nimbase.api.NimApis;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import improvider.UserInfoProvider;

/** The names and pictures of the chats' users: what the user info provider the IM init registered answers. */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    /**
     * Copy-on-write, so an observer may register or unregister while notifyChanged is iterating;
     * the loop sees the list as it was when it began.
     */
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public static UserInfoCache getInstance() {
        return instance;
    }

    /** The user, or null while no provider is registered. */
    public UserInfo getUserInfo(String account) {
        UserInfoProvider provider = NimApis.getUserInfoProvider();
        // A null account also gives null, without asking the provider.
        return provider == null || account == null ? null : provider.getUserInfo(account);
    }

    /** A user was learnt: the observers (the chat's list) show the new name. */
    public void notifyChanged() {
        // Runs every observer on the caller's thread, in registration order.
        for (Runnable observer : observers) observer.run();
    }

    /** Hears each user learnt. */
    public void observe(Runnable observer, boolean register) {
        // The list allows duplicates, so registering twice runs the observer twice; removal needs
        // the same instance.
        if (register) observers.add(observer); else observers.remove(observer);
    }

    /** Asks again for the user: the provider answers what the app has learnt. */
    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        // Answers at once, before returning, with whatever getUserInfo gives, which may be null;
        // without a callback, nothing happens.
        if (callback != null) callback.onSuccess(getUserInfo(account));
    }
}
