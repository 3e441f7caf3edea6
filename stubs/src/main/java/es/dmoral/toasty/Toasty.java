/*
 * Toasty's own success, error, info and warning toasts add a tinted background and an icon, but
 * here all four are the same plain toast as normal.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Toasty (com.github.GrenderG:Toasty, not served): each kind of toast is a plain
 * short Toast with the message; only the members the programs call.
 */
public class Toasty {

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast info(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, CharSequence message) {
        return normal(context, message);
    }
}
