/*
 * Request parameters built on the shared HTTP params, defaulting type to 2 and carrying the device
 * channel id.
 */
package com.welreno.user.mine.bean;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;
import com.obtenia.ydlcommon.utils.DeviceUtils;

public class UserInfoCmd extends HttpRequestParams {
    public int type = 2;
    public String channelId = DeviceUtils.getChannelId();
}
