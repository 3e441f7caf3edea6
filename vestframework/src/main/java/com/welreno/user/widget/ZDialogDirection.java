/*
 * Two int constants for dialog gravity, top 0 and bottom 1, plus a source-retained ZGravity
 * annotation.
 */
package com.welreno.user.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZDialogDirection {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZGravity {}
}
