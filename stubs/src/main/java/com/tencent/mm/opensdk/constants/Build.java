package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat SDK's version constants (billing; see WXAPIFactory). */
public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {}
}
