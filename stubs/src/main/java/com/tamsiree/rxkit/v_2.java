package com.tamsiree.rxkit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stand-in for RxTool's keyboard helper (com.github.tamsiree.RxTool:RxKit, served only by JitPack),
 * under the minified name the app calls: c hides the soft keyboard from a view, d from a screen,
 * f shows it for a field (e hides it from a field, as c).
 */
public final class v_2 {
    private v_2() {}

    public static void c(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void e(View view) {
        c(view);
    }

    public static void d(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) c(focus);
    }

    public static void f(Context context, EditText field) {
        field.requestFocus();
        imm(context).showSoftInput(field, 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
