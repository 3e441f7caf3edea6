/*
 * Builds a Snackbar on the given view from the mutable message and duration fields, each time show
 * is called.
 */
package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A snackbar on a view: set message and duration (a Snackbar length), then show.
 */
public class SnackbarHelper {

    private final View view;
    public String message;
    public int duration;

    public SnackbarHelper(View view) {
        this.view = view;
    }

    public void show() {
        // A null message is shown as empty text; an unset duration is 0, which is
        // Snackbar.LENGTH_LONG.
        Snackbar.make(view, message == null ? "" : message, duration).show();
    }
}
