/*
 * Builds one confirm dialog in the constructor and reuses it on every show; only the positive
 * button runs the given action, and the negative one just closes the dialog.
 */
package com.welreno.dynamic.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Asks whether to follow the user shown; "关注" runs the given action. */
public class FocusActionDialog {
    private final AlertDialog dialog;

    public FocusActionDialog(Context context, Runnable onFocus) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("关注TA，第一时间看到TA的动态")
                .setPositiveButton("关注", (d, which) -> onFocus.run())
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
