/*
 * Gives the path of the cache folder, and a process-wide map that one screen fills and the next
 * screen reads.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import java.io.File

/**
 * The app's cache folder (the external one where there is one), and the objects one screen hands
 * the next in memory, by key.
 */
object CacheUtils {
    @JvmField
    val instance: CacheUtils = this

    /**
     * externalCacheDir is null when external storage is unavailable, and then the internal cache
     * folder is used.
     */
    fun getCacheDirectory(context: Context): File? = context.externalCacheDir ?: context.cacheDir

    @JvmStatic
    fun getCachePath(context: Context): String = getCacheDirectory(context)?.absolutePath.orEmpty()

    /**
     * Keys match by equals. Entries stay until they are removed or the process ends, and a stored
     * null reads the same as a missing key. The map is not synchronized.
     */
    private val handed = HashMap<Any, Any?>()

    @JvmStatic
    fun put(key: Any, value: Any?) {
        handed[key] = value
    }

    @JvmStatic
    fun get(key: Any): Any? = handed[key]

    @JvmStatic
    fun remove(key: Any) {
        handed.remove(key)
    }
}
