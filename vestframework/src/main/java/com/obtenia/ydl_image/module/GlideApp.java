/*
 * Static entry points that hand straight to Glide.with for a fragment or a context and return its
 * RequestManager.
 */
package com.obtenia.ydl_image.module;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The app's Glide entry (the name Glide's generated API takes from YDLImageModule). */
public final class GlideApp {
    /**
     * Private, so no instance can be made; only the static methods are used.
     */
    private GlideApp() {
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(android.content.Context context) {
        return Glide.with(context);
    }
}
