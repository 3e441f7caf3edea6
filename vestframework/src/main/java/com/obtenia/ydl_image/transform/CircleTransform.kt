/*
 * A Glide bitmap transformation that crops to a circle. Its equality and its cache key rest on one
 * constant ID, so every instance counts as the same transformation.
 */
package com.obtenia.ydl_image.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops a picture to a circle (through Glide's own circle crop). */
class CircleTransform(context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    /**
     * Writing the ID into the disk cache key keeps circle-cropped results apart from uncropped
     * ones in Glide's cache.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    /**
     * All instances are equal and share one hash, in line with the shared cache key; Glide uses
     * both to match cached results.
     */
    override fun equals(other: Any?): Boolean = other is CircleTransform

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "com.obtenia.ydl_image.transform.CircleTransform"
    }
}
