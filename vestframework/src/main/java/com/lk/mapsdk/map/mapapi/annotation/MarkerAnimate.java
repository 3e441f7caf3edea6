/*
 * Defines the string constants accepted as marker animation types, plus a source-retained
 * StringDef annotation that limits annotated String values, such as Marker's animateType, to these
 * five.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MarkerAnimate {
    public static final String ALPHA = "alpha";
    public static final String DROP = "drop";
    public static final String JUMP = "jump";
    public static final String ROTATE = "rotate";
    public static final String SCALE = "scale";

    @StringDef({
            DROP, JUMP, ALPHA, ROTATE, SCALE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkerAnimateType {

    }
}
