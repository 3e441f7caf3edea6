/*
 * Holds the default display refresh rate as a compile-time constant of 90.
 */
package com.dalvorix.starcomic.config

object ActivityConfig {

    /**
     * 默认刷新率
     */
    const val DEFAULT_DISPLAY_REFRESH_RATE = 90

}
