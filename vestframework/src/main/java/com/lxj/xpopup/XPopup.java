/*
 * Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by Maven Central): only the bottom list the chat's
 * picture action calls, shown as a plain list dialog. It hands back the app's listener (popup.QuestionChain), so it
 * sits with the program's sources.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import popup.QuestionChain;

/** Pop-ups: a bottom list of choices, shown by {@link BottomListPopup#L()}; a tap reports its index and text. */
public class XPopup {
    /**
     * Private, so only the nested Builder and BottomListPopup are used.
     */
    private XPopup() {
    }

    /**
     * Keeps the context that every popup it makes builds its dialog with.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only builds the popup; nothing appears until L() is called on the result.
         */
        public BottomListPopup asBottomList(CharSequence title, String[] items, QuestionChain listener) {
            return new BottomListPopup(context, title, items, listener);
        }
    }

    public static class BottomListPopup {
        /**
         * A builder, not a dialog: each L() call creates and shows a new dialog from it.
         */
        private final AlertDialog.Builder dialog;

        BottomListPopup(Context context, CharSequence title, String[] items, QuestionChain listener) {
            // A tap passes the tapped index and the text at that index of the same array to
            // onSelect; AlertDialog closes the list after an item tap.
            dialog = new AlertDialog.Builder(context).setTitle(title)
                    .setItems(items, (d, which) -> listener.onSelect(which, items[which]));
        }

        /** Shows the list. */
        public BottomListPopup L() {
            // Returns the popup itself so the call can be chained.
            dialog.show();
            return this;
        }
    }
}
