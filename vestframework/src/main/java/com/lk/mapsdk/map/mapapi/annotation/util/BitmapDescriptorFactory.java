/*
 * Turns images into BitmapDescriptor objects from five kinds of source: the app's private files,
 * file paths, resources, views or bitmaps. Every route ends in fromBitmap. The file and resource
 * variants get a Context from SDKInitializerImpl.getSdkUserContext() and return null when it is
 * absent, so the SDK user context must be set before they are called. The WithDpi variants set a
 * density on the decoded bitmap before wrapping it, using the given value when positive and
 * PhoneInfo.getDensityDPI() otherwise. The failures the code checks for give null rather than an
 * exception. The file, path, resource and view methods recycle their intermediate bitmap once the
 * descriptor has been built.
 */
package com.lk.mapsdk.map.mapapi.annotation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.util.PhoneInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <strong>描述</strong><br>
 * 创建 BitmapDescriptor 类
 * <p>
 * <strong>使用说明</strong><br>
 * 通过本地图片或者 View 生成 BitmapDescriptor 类。
 * <p>
 */
public final class BitmapDescriptorFactory {

    private static final String TAG = "BitmapDescriptorFactory";

    /**
     * 从应用私有文件中获取图片信息
     *
     * @param name 图片名称
     * @return 标识构造类
     */
    public static BitmapDescriptor fromFile(String name) {
        // A null or empty name gives null before any Context lookup is made.
        if (name == null || name.equals("")) {
            return null;
        }

        // The file is opened from the Context's private storage through openFileInput, so without
        // a context there is nowhere to read from and the result is null.
        Context context = SDKInitializerImpl.getSdkUserContext();
        if (context == null) {
            return null;
        }

        try {
            FileInputStream fileInputStream = context.openFileInput(name);
            // decodeStream gives null for data it cannot decode; that case falls through to the
            // final null return after the stream has been closed.
            Bitmap mBitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();

            if (mBitmap != null) {
                BitmapDescriptor bitmapDescriptor = fromBitmap(mBitmap);
                // The bitmap is recycled as soon as fromBitmap has returned, so nothing after this
                // point may use mBitmap.
                mBitmap.recycle();
                return bitmapDescriptor;
            }
        } catch (FileNotFoundException e) {
            // A missing file or a failed close is logged and ends in the null return below rather
            // than propagating.
            Log.e(TAG, "FileNotFoundException happened", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException happened", e);
        }
        return null;
    }

    /**
     * 从应用私有文件中获取图片信息
     *
     * @param name 图片名称
     * @param densityDpi 图片的密度信息
     * @return 标识构造类
     */
    public static BitmapDescriptor fromFileWithDpi(String name, int densityDpi) {
        if (name == null || name.equals("")) {
            return null;
        }
        Context context = SDKInitializerImpl.getSdkUserContext();
        if (context == null) {
            return null;
        }

        try {
            FileInputStream fileInputStream = context.openFileInput(name);
            Bitmap mBitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();

            if (mBitmap != null) {
                // A non-positive densityDpi selects PhoneInfo.getDensityDPI(): 0 or -1 both fall
                // back, while 320 is used as given.
                int mDpi = densityDpi > 0 ? densityDpi : PhoneInfo.getDensityDPI();
                // The density is set before wrapping, so the descriptor is built from a bitmap
                // that carries it.
                mBitmap.setDensity(mDpi);
                BitmapDescriptor bitmapDescriptor = fromBitmap(mBitmap);
                mBitmap.recycle();
                return bitmapDescriptor;
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException happened", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException happened", e);
        }
        return null;
    }

    /**
     * 以路径获取图片信息
     *
     * @param path 图片路径
     * @return 标识构造类
     */
    public static BitmapDescriptor fromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // decodeFile takes a filesystem path rather than a name in app-private storage, and gives
        // null if the file is missing or is not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * 以路径获取图片信息
     *
     * @param path 图片路径
     * @param densityDPI 图片的密度信息
     * @return 标识构造类
     */
    public static BitmapDescriptor fromPathWithDpi(String path, int densityDPI) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Same density rule as the other WithDpi methods: a value of zero or less falls back to
        // PhoneInfo.getDensityDPI().
        int mDpi = densityDPI > 0 ? densityDPI : PhoneInfo.getDensityDPI();
        bitmap.setDensity(mDpi);
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * 以id资源获取图片信息
     *
     * @param id 本地资源id
     * @return 标识构造类
     */
    public static BitmapDescriptor fromResource(int id) {
        // The id is resolved against the SDK user context's Resources, and an id that cannot be
        // decoded there gives null.
        Context context = SDKInitializerImpl.getSdkUserContext();
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        if (bitmap == null) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * 以id资源获取图片信息
     *
     * @param id 本地资源id
     * @param densityDpi 图片的密度信息
     * @return 标识构造类
     */
    public static BitmapDescriptor fromResourceWithDpi(int id, int densityDpi) {
        Context context = SDKInitializerImpl.getSdkUserContext();
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        if (bitmap == null) {
            return null;
        }
        int mDpi = densityDpi > 0 ? densityDpi : PhoneInfo.getDensityDPI();
        bitmap.setDensity(mDpi);
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * 以view获取图片信息
     *
     * @param view 构造Marker的view
     * @return 标识构造类
     */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        // Measuring with UNSPECIFIED in both directions lets the view take its own wanted size;
        // layout at the origin then applies that size, so the drawing cache is rendered at it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // getDrawingCache can give null, for example for a view measured to zero width or height;
        // fromBitmap then returns null as well.
        Bitmap bitmap = view.getDrawingCache();

        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Releasing the cache after use leaves no cached image held on the view.
        view.destroyDrawingCache();
        return bitmapDescriptor;
    }

    /**
     * 以view获取图片信息
     *
     * @param view 构造Marker的view
     * @param densityDpi 图片的密度信息
     * @return 标识构造类
     */
    public static BitmapDescriptor fromViewWithDpi(View view, int densityDpi) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // Unlike fromView, a null cache is logged here and the method returns at once.
        if (bitmap == null) {
            Log.e(TAG, "Get bitmap failed");
            return null;
        }
        // Same density rule as fromFileWithDpi: a value of zero or less falls back to
        // PhoneInfo.getDensityDPI().
        int mDpi = densityDpi > 0 ? densityDpi : PhoneInfo.getDensityDPI();
        bitmap.setDensity(mDpi);
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        bitmap.recycle();
        view.destroyDrawingCache();
        return bitmapDescriptor;
    }

    /**
     * 以bitmap获取图片信息
     *
     * @param bitmap 图片数据
     * @return 标识构造类
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // Each other method here creates its descriptor through this method; null input gives
        // null.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }

}
