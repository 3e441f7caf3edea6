/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Hears what the IM client reports. */
public interface Observer<T> extends Serializable {
    void onEvent(T result);
}
