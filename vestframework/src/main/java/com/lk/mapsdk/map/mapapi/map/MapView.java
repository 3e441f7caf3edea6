/*
 * Hosts the map. It builds one NativeMap and, on the first request, the style, annotation
 * controller and LKMap around it. onCreate moves the renderer to the camera read from the layout
 * attributes and schedules the load notice. Size changes go to the renderer, and onDestroy tears
 * the annotation controller down.
 */
package com.lk.mapsdk.map.mapapi.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lk.mapsdk.base.platform.mapapi.network.OkHttpHeaderUtil;
import com.lk.mapsdk.map.R;
import com.lk.mapsdk.map.mapapi.camera.MapStatus;
import com.lk.mapsdk.map.platform.LKMapInitializer;
import com.lk.mapsdk.map.platform.annotationplug.AnnotationControllerImpl;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;

/**
 * The view showing a map. It hands its size and the camera set in the layout to the renderer and
 * tells its {@link LKMap} when the map has loaded; the activity forwards its lifecycle to it.
 */
public class MapView extends FrameLayout {
    private final NativeMap nativeMap = new NativeMap();
    private final MapStatus initialStatus;
    private LKMap map;
    private AnnotationControllerImpl annotationController;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The starting camera comes from the lk_MapView attributes, and the TypedArray must be
        // recycled once the status is built.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lk_MapView);
        initialStatus = new MapStatus.Builder(typedArray).build();
        typedArray.recycle();
    }

    public LKMap getMap() {
        // The map is built on the first call and reused, so every caller shares one map, style and
        // controller.
        if (map == null) {
            Style style = new Style(nativeMap);
            annotationController = new AnnotationControllerImpl(this, nativeMap, style);
            map = new LKMap(nativeMap, style, annotationController);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        LKMapInitializer.getInstance(getContext(), OkHttpHeaderUtil.getMapSDKApiKey());
        // A zoom below 2 from the layout is raised to 2.
        nativeMap.jumpTo(initialStatus.target, Math.max(2, initialStatus.zoom), initialStatus.bearing, initialStatus.tilt);
        final LKMap lkMap = getMap();
        // The notice is posted to the main looper, so when onCreate runs on the main thread it
        // arrives after onCreate returns, and a listener registered right after onCreate is still
        // called.
        new Handler(Looper.getMainLooper()).post(lkMap::onDidFinishLoadingMap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        nativeMap.resize(w, h);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        // If getMap was never called there is no controller to tear down.
        if (annotationController != null) {
            annotationController.destory();
        }
    }
}
