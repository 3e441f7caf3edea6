/*
 * Decodes a picture from a URL or a file into a bitmap, adds a new JPEG entry to the shared image
 * collection and writes the bitmap into it. It then reports success, with the bitmap, or failure
 * to the callback. All of this runs on the thread that runs the task.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import java.net.URL

/** Saves the picture at [path] (a file or a web address) to the gallery; run on a thread of its own. */
class SaveImageTask(private val context: Context, private val path: String, private val callback: CreateExamsRequest) : Runnable {

    override fun run() {
        val bitmap = try {
            // Any path starting with "http", https included, is fetched over the network, and
            // anything else is decoded as a file; an exception gives null.
            if (path.startsWith("http")) URL(path).openStream().use { BitmapFactory.decodeStream(it) }
            else BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            null
        }
        val values = ContentValues().apply {
            // The name comes from the current time in milliseconds, so two saves in the same
            // millisecond get the same display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // No entry is added when decoding failed, and the save then counts as failed.
        val uri = bitmap?.let { context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }
        // Counts as saved only when an entry and an output stream exist and compress returns true.
        val saved = uri != null && context.contentResolver.openOutputStream(uri)?.use {
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it)
        } == true
        // The callback runs on this worker thread, not on the main thread.
        if (saved) callback.onBitmapSaved(bitmap!!) else callback.onSaveFailed()
    }
}
