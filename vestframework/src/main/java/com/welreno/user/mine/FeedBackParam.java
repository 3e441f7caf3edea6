/*
 * Request parameters for a feedback submission, holding the message text and a contact phone
 * number as public fields.
 */
package com.welreno.user.mine;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class FeedBackParam extends HttpRequestParams {
    public String content;
    public String phone;

    public FeedBackParam(String content, String phone) {
        this.content = content;
        this.phone = phone;
    }
}
