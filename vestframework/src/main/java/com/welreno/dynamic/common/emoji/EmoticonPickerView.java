/*
 * Builds a seven-column grid of emoticon cells the first time a listener is set. Later calls only
 * swap the listener. show sets the listener and then makes the panel visible. Each cell's tap
 * reads the listener field at tap time, so a replaced listener receives all later taps. A null
 * listener makes taps do nothing.
 */
package com.welreno.dynamic.common.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * The emoticon panel under a text box: a grid of emoticons; a tap hands the emoticon to the
 * listener shown with, which inserts it into the text.
 */
public class EmoticonPickerView extends GridLayout {
    /**
     * Fourteen emoticons written as UTF-16 escapes; with seven columns they fill two rows.
     */
    private static final String[] EMOTICONS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF1E"};
    private EmojiInputListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven columns is fixed here; a cell lands in the next row after every seventh emoticon.
        setColumnCount(7);
    }

    public void show(EmojiInputListener listener) {
        setInputListener(listener);
        setVisibility(VISIBLE);
    }

    /** Fills the panel and hands its taps to the listener, leaving it shown or hidden as it is. */
    public void setInputListener(EmojiInputListener listener) {
        this.listener = listener;
        // The cells are built only while the grid is empty, so calling this again never duplicates
        // them.
        if (getChildCount() == 0) {
            // Each cell is 44 dp square, converted to pixels by screen density; at density 2.0
            // that is (int)(44 × 2.0) = 88 px.
            int size = (int) (44 * getResources().getDisplayMetrics().density);
            for (String emoticon : EMOTICONS) {
                TextView item = new TextView(getContext());
                item.setText(emoticon);
                // The single-argument setTextSize takes scaled pixels, so the emoticons grow with
                // the user's font scale.
                item.setTextSize(22);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(v -> {
                    if (this.listener != null) {
                        this.listener.insertEmoji(emoticon);
                    }
                });
                addView(item, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            }
        }
    }
}
