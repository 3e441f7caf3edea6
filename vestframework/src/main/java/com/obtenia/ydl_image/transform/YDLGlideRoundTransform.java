/*
 * A Glide bitmap transformation that redraws a loaded image with rounded corners on a chosen set
 * of corners. The constructors turn the dp radius into pixels and build a string key from the dp
 * value and the corner type. That key backs equals, hashCode and the disk cache digest. On
 * transform, roundCrop fills a same-size ARGB_8888 bitmap through a shader-painted rounded path,
 * and drawCornerType picks the per-corner radii.
 */
package com.obtenia.ydl_image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class YDLGlideRoundTransform extends BitmapTransformation {

    /**
     * Part of every cache key, so changing it makes earlier disk-cached results miss.
     */
    private static final int CACHE_VERSION = 1;
    /**
     * Per instance, built from the radius and corner type; used for equals, hashCode and disk cache keys.
     */
    private String cacheKey;
    /**
     * Encoded once per instance with Glide's CHARSET and reused for each digest update.
     */
    private byte[] cacheKeyBytes;

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    /**
     * Example: dp 8 at density 3.0 gives 24.5. The value stays a float, so the added 0.5 is kept
     * rather than rounded away.
     */
    private float radiusPx;
    private CornerType cornerType;

    /**
     * @param dp radius in dp
     */
    public YDLGlideRoundTransform(final float dp) {
        // Uses the system display metrics rather than a Context, so the radius follows the
        // device's screen density.
        this.radiusPx = Resources.getSystem().getDisplayMetrics().density * dp + 0.5f;
        this.cornerType = CornerType.ALL;
        // The key includes the dp value and the corner type.
        cacheKey = "com.obtenia.ydl_image" + "GlideRoundedCornersTransform." + CACHE_VERSION + ",radius" + dp + ",corner" + cornerType;
        cacheKeyBytes = cacheKey.getBytes(CHARSET);
    }

    /**
     * @param dp         radius in dp
     * @param cornerType corner type
     */
    public YDLGlideRoundTransform(final float dp, final CornerType cornerType) {
        this.radiusPx = Resources.getSystem().getDisplayMetrics().density * dp + 0.5f;
        // A null cornerType is stored as is. The switch in drawCornerType would then throw
        // NullPointerException at transform time.
        this.cornerType = cornerType;
        cacheKey = "com.obtenia.ydl_image" + "GlideRoundedCornersTransform." + CACHE_VERSION + ",radius" + dp + ",corner" + cornerType;
        cacheKeyBytes = cacheKey.getBytes(CHARSET);
    }

    /**
     * radii holds eight floats, an x and y pair for each corner in the order top-left, top-right,
     * bottom-right, bottom-left. Painting the path with the shader paint copies source pixels only
     * inside the rounded shape.
     */
    private void drawRoundedPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private void drawCornerType(Canvas canvas, Paint paint, Path path, int width, int height) {
        float r = radiusPx;
        switch (cornerType) {
            case ALL:
                drawRoundedPath(new float[]{r, r, r, r, r, r, r, r},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundedPath(new float[]{r, r, 0, 0, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundedPath(new float[]{0, 0, r, r, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundedPath(new float[]{0, 0, 0, 0, 0, 0, r, r},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundedPath(new float[]{0, 0, 0, 0, r, r, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundedPath(new float[]{r, r, r, r, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundedPath(new float[]{0, 0, 0, 0, r, r, r, r},
                        canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundedPath(new float[]{r, r, 0, 0, 0, 0, r, r},
                        canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundedPath(new float[]{0, 0, r, r, r, r, 0, 0},
                        canvas, paint, path, width, height);
                break;
            // Pairs 0–1 (top-left) and 4–5 (bottom-right) get r, while top-right and bottom-left
            // stay square.
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundedPath(new float[]{r, r, 0, 0, r, r, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundedPath(new float[]{0, 0, r, r, 0, 0, r, r},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundedPath(new float[]{r, r, r, r, r, r, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundedPath(new float[]{0, 0, r, r, r, r, r, r},
                        canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * The result always keeps the source's width and height. The outWidth and outHeight passed to
     * transform do not affect it.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // A recycled bitmap from the pool is tried first. A new one is allocated only when get
        // returns null. ARGB_8888 keeps an alpha channel for the area outside the path.
        Bitmap  result =  pool.get(source.getWidth(),  source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(),  source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The canvas is the same size as the source, so the CLAMP shader maps each source pixel to
        // the same position without stretching.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved edges.
        paint.setAntiAlias(true);

        // A fresh Path on each call keeps separate transforms from sharing path state.
        drawCornerType(canvas, paint, new Path(), width, height);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Different radii or corner types then produce different disk cache entries for the
        // transformed image.
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public boolean equals(Object o) {
        // Instances compare equal when radius and corner type match, and hashCode reads the same key.
        return o instanceof YDLGlideRoundTransform && cacheKey.equals(((YDLGlideRoundTransform) o).cacheKey);
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so instances that compare equal share a hash code in
        // Glide's memory cache keys.
        return cacheKey.hashCode();
    }
}
