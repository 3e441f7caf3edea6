/*
 * Loads a picture through Glide and writes it as a PNG into the shared Images collection of
 * MediaStore. Every result goes to the callback on the thread that ran the task. Any exception
 * along the way, in loading, inserting or writing, ends in onError. On success this task reports
 * onSaveSuccess with the loaded bitmap.
 */
package com.welreno.dynamic.common.tool;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.OutputStream;

/** Loads the picture at url and saves it to the gallery (run it off the main thread). */
public class ImageSaveTask implements Runnable {
    private final Context context;
    private final String url;
    private final ImageSaveCallback callback;

    public ImageSaveTask(Context context, String url, ImageSaveCallback callback) {
        // Only the application context is kept, so the task holds no Activity while it runs.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // submit().get() blocks until Glide has fetched and decoded the picture, and throws if
            // that fails.
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            ContentValues values = new ContentValues();
            // The name uses the current time in milliseconds, so saves made in different
            // milliseconds get distinct names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means MediaStore made no row, so nothing is written and the failure is
            // reported.
            if (uri == null) {
                callback.onError();
                return;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // This runs only after the stream has closed, so the PNG is fully written before
            // success is reported.
            callback.onSaveSuccess(bitmap);
        } catch (Exception e) {
            callback.onError();
        }
    }
}
