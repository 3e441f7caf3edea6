package com.tamsiree.rxkit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stand-in for RxTool's RxKeyboardTool (com.github.tamsiree.RxTool:RxKit, served only by JitPack):
 * hideSoftInput hides the soft keyboard from a view or from a screen's focused view, showSoftInput
 * shows it for a field.
 */
public final class RxKeyboardTool {
    private RxKeyboardTool() {}

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) hideSoftInput(focus);
    }

    public static void showSoftInput(Context context, EditText field) {
        field.requestFocus();
        imm(context).showSoftInput(field, 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
