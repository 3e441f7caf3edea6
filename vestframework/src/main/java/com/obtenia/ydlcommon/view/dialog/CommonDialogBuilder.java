/*
 * Exposes AppCompat's AlertDialog.Builder under another name; every setter and create() come
 * unchanged from AppCompat.
 */
package com.obtenia.ydlcommon.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A confirmation dialog built step by step: title, message, and the two buttons. */
public class CommonDialogBuilder {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
