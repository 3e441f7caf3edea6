// Stand-in for the Umeng share SDK's platform list (com.umeng.umsdk:share-core, not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE;

    /** The platform's name, in lower case (e.g. "qq"). */
    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
