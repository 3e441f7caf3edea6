/*
 * Connects content URIs, bitmaps and files. It resolves a picture's file path, re-encodes a bitmap
 * as JPEG until it fits a size budget, and writes a bitmap out to a JPEG file.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Picture files: their path, shrinking a picture to a size, and writing it out. */
object BitmapUtils {
    /** The file path of [uri]: a file's own path, or the path the media store holds. */
    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        // A URI with no scheme or a file scheme already holds the path.
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        // Any other URI asks the resolver for the media store DATA column; a null cursor or an
        // empty result gives null.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }

    /** The picture as JPEG of at most [maxKb] kilobytes (lowering the quality step by step). */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap?, maxKb: Double): Bitmap? {
        if (bitmap == null) return null
        var quality = 100
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Quality steps down 100, 90, 80 and so on, and stops once the JPEG fits or quality
        // reaches 10, which is kept even if the JPEG is still too large. Example: with maxKb 100
        // and sizes of 300 KB at 100, 180 KB at 90 and 95 KB at 80, the loop ends at quality 80.
        while (out.size() / 1024.0 > maxKb && quality > 10) {
            out.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val bytes = out.toByteArray()
        // The result is decoded afresh from the JPEG bytes of the chosen quality.
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Writes the picture as JPEG to [path] and returns that file. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String?): File {
        val file = File(path ?: "")
        // Creates any missing parent folders before the stream opens the file.
        file.parentFile?.mkdirs()
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }
}
