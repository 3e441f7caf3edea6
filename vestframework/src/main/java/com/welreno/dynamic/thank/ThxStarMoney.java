/*
 * Holds a star count and a money amount, kept intact by @Keep.
 */
package com.welreno.dynamic.thank;

import androidx.annotation.Keep;

@Keep
public class ThxStarMoney {
    public int star_num;
    public float money;
}
