// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served): no IM server can be had here.
// No IM server is reached, so every request reports an error.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        callback.onError(ERR_SDK_NOT_INITIALIZED, "IM SDK not available");
    }

    /** Group events would go to [listener]; with no IM server none come. */
    public void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }
}
