/*
 * Reads a whole asset file into memory at once.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context

object AssetUtils {
    /** The bytes of an asset file, or null when it can't be read. */
    @JvmStatic
    fun readBytes(context: Context, name: String): ByteArray? =
        try {
            // A missing file or any read error is caught and gives null; use closes the stream in
            // both cases.
            context.assets.open(name).use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
}
