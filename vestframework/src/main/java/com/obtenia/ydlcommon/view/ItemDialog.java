/*
 * A builder creates a dialog with no title whose content is a column of text rows made by
 * ChoiceRows, pinned to the bottom at full width. Each row reports its position and whether the
 * touch was a long press. The builder routes that to its listener's onItemClick or onItemLongClick
 * and hands over the dialog, since the rows never close it themselves.
 */
package com.obtenia.ydlcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A list of choices at the bottom of the screen; a tap hands the choice to the listener. */
public class ItemDialog {
    public static class Builder {
        public interface OnItemClickListener {
            void onItemClick(Dialog dialog, View itemView, int position);

            void onItemLongClick(Dialog dialog, View itemView, int position);
        }

        private final Context context;
        private final List<String> items;
        /**
         * A position outside the list, such as -1, highlights no row.
         */
        private final int selected;
        private OnItemClickListener listener;

        /** [selected] is the position shown as the current choice. */
        public Builder(Context context, List<String> items, int selected) {
            this.context = context;
            this.items = items;
            this.selected = selected;
        }

        public Builder setOnItemClickLister(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout list = ChoiceRows.build(context, items, selected, dialog, (itemView, position, longClick) -> {
                // The listener is read at tap time, so one set after create still gets taps; with
                // none set, taps are ignored.
                if (listener == null) return;
                if (longClick) listener.onItemLongClick(dialog, itemView, position);
                else listener.onItemClick(dialog, itemView, position);
            });
            dialog.setContentView(list);
            Window window = dialog.getWindow();
            // getWindow is declared nullable; without a window the dialog keeps its default
            // placement.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }

    /** The rows of a choice dialog, one text row per item. */
    static final class ChoiceRows {
        interface RowListener {
            void onRow(View itemView, int position, boolean longClick);
        }

        static LinearLayout build(Context context, List<String> items, int selected, Dialog dialog, RowListener listener) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < items.size(); i++) {
                TextView row = new TextView(context);
                row.setText(items.get(i));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(16);
                // The selected position gets its own text colour, and every other row shares one.
                row.setTextColor(i == selected ? 0xFF5A8DEE : 0xFF333333);
                // The minimum row height is 50 dp: at density 3 that is 150 px.
                row.setMinHeight((int) (50 * density));
                final int position = i;
                row.setOnClickListener(v -> listener.onRow(v, position, false));
                row.setOnLongClickListener(v -> {
                    listener.onRow(v, position, true);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return list;
        }
    }
}
