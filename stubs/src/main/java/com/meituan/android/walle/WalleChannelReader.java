package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Meituan Walle's channel reader (com.meituan.android.walle:library, not served),
 * which reads the channel written into the installed APK's signing block. The app here is not run
 * from a packed APK, so no channel was written: null, as the library answers for an unpacked APK.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        // Null even for an APK with a channel written.
        return null;
    }
}
