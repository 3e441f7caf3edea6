// Stand-in for RxTool's RxClipboardTool (RxKit, JitPack only): only copyText, which the app calls.
package com.tamsiree.rxkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class RxClipboardTool {
    private RxClipboardTool() {
    }

    /** Copies the text to the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
