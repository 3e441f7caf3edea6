/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/** A user of the IM: account, name and picture. */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
