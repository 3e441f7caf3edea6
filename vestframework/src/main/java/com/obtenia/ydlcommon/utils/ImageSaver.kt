/*
 * Inserts a new gallery entry, streams the bitmap into it as PNG, then shows a success or failure
 * toast. The Base64 entry point decodes the string to a bitmap and takes the same path.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import com.welreno.common.tools.ToastUtils2

/** Saves a picture to the device's gallery. */
object ImageSaver {
    @JvmStatic
    fun save(activity: Activity, bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils2.show("保存失败")
            return
        }
        val values = ContentValues().apply {
            // The ms timestamp gives each saved picture a distinct name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // Counts as saved only when the entry was created, its stream opened and compress returned
        // true; a null at either of the first two steps gives false.
        val saved = uri != null && activity.contentResolver.openOutputStream(uri)?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } == true
        ToastUtils2.show(if (saved) "保存成功" else "保存失败")
    }

    @JvmStatic
    fun saveBase64Image(activity: Activity, base64: String?) {
        val bytes = base64?.let { Base64.decode(it, Base64.DEFAULT) }
        // A null string, or bytes that do not decode, give a null bitmap, which save reports as a
        // failure.
        save(activity, bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
    }
}
