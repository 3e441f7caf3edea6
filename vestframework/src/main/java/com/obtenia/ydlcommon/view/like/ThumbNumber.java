package com.obtenia.ydlcommon.view.like;

import android.content.Context;
import android.widget.TextView;

/** The running count of a like burst's combo. */
public class ThumbNumber extends TextView {
    public ThumbNumber(Context context) {
        super(context);
        setTextSize(24);
        setTextColor(0xFFFF6B6B);
    }

    public void setNumber(int number) {
        setText("x" + number);
    }
}
