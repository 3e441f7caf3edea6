/*
 * Re-encodes a picture that is too large as JPEG at falling quality until it fits, then writes the
 * result to the cache directory.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File

/** Shrinks a picture file to at most a given size in kilobytes, written to the cache directory. */
object ImageCompressor {
    /** The picture at [path] as JPEG of at most [size] KB (lowering the quality step by step); the file itself when small enough or no picture. */
    @JvmStatic
    fun scal(context: Context, path: String, size: Int): File {
        val source = File(path)
        // Sizes are whole kilobytes from integer division, so a file of 1,500 bytes counts as 1
        // KB.
        if (source.length() / 1024 <= size) return source
        val bitmap = BitmapFactory.decodeFile(path) ?: return source
        val out = ByteArrayOutputStream()
        var quality = 100
        do {
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            // Quality goes 100, 90 and so on down to 10; after the pass at 10 it is 0, and the
            // loop stops even if the result is still too large.
            quality -= 10
        } while (out.size() / 1024 > size && quality > 0)
        // The name comes from the source file, so compressing another file with the same name
        // overwrites the earlier copy.
        return File(context.cacheDir, "scal_" + source.name).apply { writeBytes(out.toByteArray()) }
    }
}
