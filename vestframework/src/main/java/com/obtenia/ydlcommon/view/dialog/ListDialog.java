/*
 * Builds an AlertDialog holding a single-choice ListView of strings, with the given position
 * checked, an optional title and an optional negative button. The builder setters only store
 * values. create() builds the list and the dialog, then attaches the tap listeners so they can
 * pass that dialog along. Nothing here closes the dialog on a row tap, so the listener decides.
 */
package com.obtenia.ydlcommon.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of choices with a last button (usually cancel) below them. */
public class ListDialog {
    public static class ListDialogBuilder {
        public interface OnItemClickListener {
            void onItemClick(Dialog dialog, View itemView, int position);

            void onItemLongClick(Dialog dialog, View itemView, int position);
        }

        private final Context context;
        private final List<String> items;
        private final int selected;
        private String title;
        private String lastText;
        private DialogInterface.OnClickListener lastListener;
        private OnItemClickListener listener;

        /** [selected] is the position marked as the current choice. */
        public ListDialogBuilder(Context context, List<String> items, int selected) {
            this.context = context;
            this.items = items;
            this.selected = selected;
        }

        /** [title] shows above the choices. */
        public ListDialogBuilder(Context context, List<String> items, int selected, String title) {
            this(context, items, selected);
            this.title = title;
        }

        public ListDialogBuilder SetLastStr(String text) {
            this.lastText = text;
            return this;
        }

        public ListDialogBuilder SetLastButton(String text, DialogInterface.OnClickListener listener) {
            this.lastText = text;
            this.lastListener = listener;
            return this;
        }

        public ListDialogBuilder SetOnItemClickLister(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            ListView list = new ListView(context);
            // Single-choice mode lets the list keep one row checked, so the starting choice shows
            // a mark.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            list.setItemChecked(selected, true);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(list);
            // A button is added only when some text was set; SetLastStr alone gives a button with
            // no listener, and AlertDialog still closes on its tap.
            if (lastText != null) {
                builder.setNegativeButton(lastText, lastListener);
            }
            AlertDialog dialog = builder.create();
            // The field is read at tap time, so a listener set after create() is still the one
            // called.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) listener.onItemClick(dialog, view, position);
            });
            list.setOnItemLongClickListener((parent, view, position, id) -> {
                if (listener != null) listener.onItemLongClick(dialog, view, position);
                // Returning true consumes the long press, so it never also counts as a tap, even
                // with no listener.
                return true;
            });
            return dialog;
        }
    }
}
