/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.impl.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The names and pictures of the chats' users, as the app learns them (the consultant loaded by the chat). */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public static UserInfoCache getInstance() {
        return instance;
    }

    public synchronized UserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public void put(UserInfo info) {
        synchronized (this) {
            users.put(info.getAccount(), info);
        }
        for (Runnable observer : observers) observer.run();
    }

    /** Hears each user learnt (the chat's list shows the new name). */
    public void observe(Runnable observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }

    /** Asks again for the user: the cache has no server of its own, so it answers what it holds. */
    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        if (callback != null) callback.onSuccess(getUserInfo(account));
    }
}
