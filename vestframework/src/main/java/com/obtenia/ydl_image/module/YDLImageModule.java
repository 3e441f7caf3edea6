/*
 * Configures Glide for the whole app. It sets default request options of ARGB_8888 decoding and
 * disk caching of transformed resources. It sizes the memory cache and bitmap pool at 1.2 times
 * Glide's computed defaults, and it caps the internal disk cache at 100 MiB.
 */
package com.obtenia.ydl_image.module;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * The annotation lets Glide's annotation processor find this AppGlideModule and apply it when
 * Glide initializes.
 */
@GlideModule
public class YDLImageModule extends AppGlideModule {

    @Override
    @SuppressLint("CheckResult")
    public void applyOptions(Context context, GlideBuilder builder) {
        // The format and diskCacheStrategy calls modify this fresh, unlocked options object in
        // place. Their return values are ignored, hence the CheckResult suppression.
        RequestOptions options =new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        builder.setDefaultRequestOptions(options);

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates, so a default of 41,943,040 bytes (40 MiB) becomes 50,331,648 bytes
        // (48 MiB).
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 1.2);
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        //自定义磁盘缓存大小
        int cacheSize100MegaBytes = 100* 1024 * 1024;
        // 100 * 1024 * 1024 = 104,857,600 bytes, which still fits in an int.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize100MegaBytes));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips modules declared in AndroidManifest and uses only annotated ones.
        return false;
    }

}
