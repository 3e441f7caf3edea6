package com.obtenia.ydlcommon.utils

import android.content.Context
import java.io.File

/** The app's cache folder (the external one where there is one). */
object CacheUtils {
    @JvmField
    val instance: CacheUtils = this

    fun getCacheDirectory(context: Context): File? = context.externalCacheDir ?: context.cacheDir

    @JvmStatic
    fun getCachePath(context: Context): String = getCacheDirectory(context)?.absolutePath.orEmpty()
}
