/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;

import org.json.JSONObject;

/** Signs in to the IM server; a success loads the account's teams and messages into the client. */
public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        JSONObject body = new JSONObject();
        try {
            body.put("account", info.getAccount()).put("token", info.getToken());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        InvocationFuture<LoginInfo> future = NIMClient.call("login", body, data -> {
            NIMClient.getService(TeamService.class).load(info.getAccount(), (org.json.JSONObject) data);
            NIMClient.getService(MsgService.class).load(info.getAccount(), (org.json.JSONObject) data);
            return info;
        });
        return future;
    }

    public void logout() {
        // Only clears the local team and message state; the server is not told.
        NIMClient.getService(TeamService.class).load(null, null);
        NIMClient.getService(MsgService.class).load(null, null);
    }

    /** The account signed in, or null. */
    public String getAccount() {
        return NIMClient.getService(MsgService.class).account();
    }
}
