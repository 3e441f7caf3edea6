/*
 * Immutable title and link pair that can be passed around through Java serialization.
 */
package com.obtenia.ydlcommon.bean

import java.io.Serializable

data class YDLFooterBean(val title: String, val linkUrl: String): Serializable
