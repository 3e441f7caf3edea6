/*
 * Hides the soft keyboard using the window token of the focused view, or of the decor view when
 * nothing has focus.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a screen.
 */
public class KeyboardHelper {

    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Any view in the window carries the same window token, so the decor view works when no
        // view is focused.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
