// Stand-in for RxTool's clipboard helper (RxKit, JitPack only; the code calls its R8 name j_2).
package com.tamsiree.rxkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class j_2 {
    private j_2() {
    }

    /** Copies the text to the clipboard. */
    public static void b(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
