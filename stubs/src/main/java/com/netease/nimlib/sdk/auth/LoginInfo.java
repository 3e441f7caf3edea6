/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.auth;

/** An IM account and its token (the password the backend gave the user). */
public class LoginInfo {
    private final String account;
    private final String token;

    /**
     * Account and token only; no app key or auth type.
     */
    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
