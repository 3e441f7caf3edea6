/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/** The IM account signed in. */
public final class AccountHelper {
    /**
     * Only static access, so no instances are made.
     */
    private AccountHelper() {
    }

    public static String getAccount() {
        // Asks the IM client's auth service on every call; nothing is kept here.
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
