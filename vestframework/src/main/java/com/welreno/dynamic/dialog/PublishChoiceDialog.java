/*
 * Builds a two-item list dialog once and reuses it. Picking an item calls the listener's first or
 * second method, and show and dismiss both act on that same dialog.
 */
package com.welreno.dynamic.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import callback.PublishChoiceListener;

/** Asks what to publish: a voice post (心声) or a question (提问). */
public class PublishChoiceDialog {
    private final AlertDialog dialog;

    public PublishChoiceDialog(Context context, PublishChoiceListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"发心声", "提问题"}, (d, which) -> {
                    // Index 0 is the first item; any other index, which here can only be 1, goes
                    // to the second method.
                    if (which == 0) {
                        listener.onChooseFirst();
                    } else {
                        listener.onChooseSecond();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
