package com.mobile.auth.gatewayauth.model;

import org.json.JSONObject;

/**
 * Stand-in for the Aliyun number-authentication SDK's token reply (see PhoneNumberAuthHelper):
 * the result code and, on success, the operator token, read from the JSON the SDK hands over.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        TokenRet ret = new TokenRet();
        try {
            JSONObject o = new JSONObject(json);
            // Keeps only code and token; fields such as msg are dropped.
            ret.code = o.optString("code", null);
            ret.token = o.optString("token", null);
        } catch (Exception e) {
            // not a reply of the SDK: an empty one
        }
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
