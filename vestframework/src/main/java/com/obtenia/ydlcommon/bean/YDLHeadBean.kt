/*
 * Immutable, serializable title and subtitle with an optional link; every field may be null.
 */
package com.obtenia.ydlcommon.bean

import java.io.Serializable

data class YDLHeadBean(val title: String?, val subTitle: String?, val subLinkUrl: String?): Serializable
