/*
 * Horizontal indeterminate progress bar that starts hidden and is shown or hidden through
 * setAutoLoading.
 */
package com.hug.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading bar shown only while autoLoading is on; it may be switched from any thread.
 */
public class RefreshProgressBar extends ProgressBar {

    public boolean autoLoading;

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
        // The change is posted to the view's queue, so callers may be on any thread; the field is
        // read when the post runs, so when two calls come quickly the last value wins.
        post(() -> setVisibility(this.autoLoading ? VISIBLE : GONE));
    }
}
