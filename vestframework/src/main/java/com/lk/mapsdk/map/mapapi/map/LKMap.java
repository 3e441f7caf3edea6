/*
 * Fronts a map for callers. Overlay calls pass straight to the annotation controller, camera reads
 * and moves go to the NativeMap, and screen-to-map conversions go through Projection. Load state
 * is a flag plus a listener list: the map view calls onDidFinishLoadingMap once the map is ready,
 * which sets the flag and calls every listener registered so far. Fitting the camera to bounds
 * works in Mercator units with 512-pixel tiles, using the renderer's current width and height.
 */
package com.lk.mapsdk.map.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.mapapi.annotation.InfoWindow;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.camera.MapStatus;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdate;
import com.lk.mapsdk.map.platform.annotationplug.AnnotationController;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationClickListener;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationDragListener;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationLongClickListener;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * The map a {@link MapView} shows: its overlays (through the annotation controller) and its
 * camera (through the renderer).
 */
public class LKMap {
    /**
     * This is the pixel size of the whole world at zoom 0, so at zoom z the world is 512·2^z
     * pixels wide.
     */
    private static final double TILE_SIZE = 512;
    private final NativeMap nativeMap;
    private final AnnotationController annotationController;
    private final Style style;
    /**
     * Listeners are only ever added here, never removed, and each one is called on every later
     * load call.
     */
    private final List<OnDidFinishLoadingMapListener> loadingListeners = new ArrayList<>();
    /**
     * Only onDidFinishLoadingMap sets this flag, and nothing clears it.
     */
    private boolean loaded;

    public interface OnDidFinishLoadingMapListener {
        void onDidFinishLoadingMap();
    }

    public interface OnInfoWindowListener {
        void onInfoWindowUpdate(InfoWindow infoWindow);

        void onInfoWindowRemove(InfoWindow infoWindow);
    }

    public interface OnMarkerClickListener extends OnAnnotationClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerLongClickListener extends OnAnnotationLongClickListener {
        void onMarkerLongClick(Marker marker);
    }

    public interface OnMarkerDragListener extends OnAnnotationDragListener {
        void onMarkerDrag(Marker marker);
    }

    public interface OnCircleClickListener extends OnAnnotationClickListener {
        boolean onCircleClick(Circle circle);
    }

    public interface OnCircleLongClickListener extends OnAnnotationLongClickListener {
        void onCircleLongClick(Circle circle);
    }

    public interface OnCircleDragListener extends OnAnnotationDragListener {
        void onCircleDrag(Circle circle);
    }

    public interface OnPolygonClickListener extends OnAnnotationClickListener {
        boolean onPolygonClick(Polygon polygon);
    }

    public interface OnPolygonLongClickListener extends OnAnnotationLongClickListener {
        void onPolygonLongClick(Polygon polygon);
    }

    public interface OnPolygonDragListener extends OnAnnotationDragListener {
        void onPolygonDrag(Polygon polygon);
    }

    public interface OnPolylineClickListener extends OnAnnotationClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnPolylineLongClickListener extends OnAnnotationLongClickListener {
        void onPolylineLongClick(Polyline polyline);
    }

    public interface OnPolylineDragListener extends OnAnnotationDragListener {
        void onPolylineDrag(Polyline polyline);
    }

    public interface OnArcClickListener extends OnAnnotationClickListener {
        boolean onArcClick(Arc arc);
    }

    public interface OnArcLongClickListener extends OnAnnotationLongClickListener {
        void onArcLongClick(Arc arc);
    }

    public interface OnArcDragListener extends OnAnnotationDragListener {
        void onArcDrag(Arc arc);
    }

    /** Turns screen points into map coordinates at the current camera. */
    public class Projection {
        /**
         * Both conversions use the camera at call time, so a point converted before a camera move
         * no longer matches after it.
         */
        public LatLng fromScreenLocation(Point point) {
            return nativeMap.latLngForPixel(new PointF(point.x, point.y));
        }

        public Point toScreenLocation(LatLng latLng) {
            PointF pixel = nativeMap.pixelForLatLng(latLng);
            // Each coordinate is rounded to the nearest pixel, so (10.5, 3.4) becomes (11, 3).
            return new Point(Math.round(pixel.x), Math.round(pixel.y));
        }
    }

    public LKMap(NativeMap nativeMap, Style style, AnnotationController annotationController) {
        this.nativeMap = nativeMap;
        this.style = style;
        this.annotationController = annotationController;
    }

    /** The map's style, where sources and layers of its own are added. */
    public Style getCurrentMapStyle() {
        return style;
    }

    /**
     * Adding a listener after the map has loaded does not call it; check isLoaded() to catch that
     * case.
     */
    public void setOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        loadingListeners.add(listener);
    }

    /** Called by the map view once the style is loaded. */
    void onDidFinishLoadingMap() {
        loaded = true;
        // The loop runs over a copy, so a listener that registers another listener during the
        // callback causes no ConcurrentModificationException. The new listener waits for the next
        // call.
        for (OnDidFinishLoadingMapListener listener : new ArrayList<>(loadingListeners)) {
            listener.onDidFinishLoadingMap();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Overlay addOverlay(Options options) {
        return annotationController.create(options);
    }

    public List<Overlay> addOverlays(List<? extends Options> options) {
        return annotationController.create(options);
    }

    public void removeOverlay(Overlay overlay) {
        annotationController.delete(overlay);
    }

    public void updateOverlay(Overlay overlay) {
        annotationController.update(overlay);
    }

    public AnnotationController getAnnotationController() {
        return annotationController;
    }

    public NativeMap getNativeMap() {
        return nativeMap;
    }

    public Projection getProjection() {
        return new Projection();
    }

    public MapStatus getMapStatus() {
        // The padding is zero on all four sides, and the width and height are the renderer's,
        // which the map view resizes on each size change.
        MapStatus status = new MapStatus(nativeMap.getTarget(), nativeMap.getZoom(), nativeMap.getTilt(),
                nativeMap.getBearing(), new double[4]);
        status.mapViewWidth = nativeMap.getWidth();
        status.mapViewHeight = nativeMap.getHeight();
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // The update derives the new camera from the current one, and a null result leaves the
        // camera where it is.
        MapStatus status = update.computeMapStatus(this, getMapStatus());
        if (status != null) {
            // jumpTo takes bearing before tilt, the reverse of the order in MapStatus's
            // constructor.
            nativeMap.jumpTo(status.target, status.zoom, status.bearing, status.tilt);
        }
    }

    /**
     * Moves the camera as the update says; the renderer stand-in shows no animation, so the
     * camera is where the animation would end once this returns.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs, int easing) {
        setMapStatus(update);
    }

    /**
     * The camera that shows the bounds within the view, less the padding (left, top, right,
     * bottom); null while the view has no size.
     */
    public MapStatus getMapStatusForLatLngBounds(LatLngBounds bounds, double[] padding, double bearing, double tilt) {
        // Null padding counts as zero on every side; otherwise the array needs at least four
        // entries.
        double[] pad = padding == null ? new double[4] : padding;
        double width = nativeMap.getWidth() - pad[0] - pad[2];
        double height = nativeMap.getHeight() - pad[1] - pad[3];
        // The result is null when there are no bounds or when the padding uses up the whole width
        // or height.
        if (bounds == null || width <= 0 || height <= 0) {
            return null;
        }
        // dx and dy are the bounds' shares of the world's width and height, both in the range
        // 0..1.
        double dx = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double dy = Math.abs(y(bounds.northeast.latitude) - y(bounds.southwest.latitude));
        // The zoom is the largest z at which the span fits, from width/(dx·512) = 2^z. For 1000 px
        // across 10° of longitude, dx ≈ 0.0278, 1000/0.0278/512 ≈ 70.3 and z ≈ 6.14; the same
        // height over latitudes 0..10° gives dy ≈ 0.0279 and z ≈ 6.13, so the smaller 6.13 is
        // kept. The 1e-9 floor keeps a zero span from dividing by zero.
        double zoom = Math.min(Math.log(width / Math.max(dx, 1e-9) / TILE_SIZE),
                Math.log(height / Math.max(dy, 1e-9) / TILE_SIZE)) / Math.log(2);
        // The zoom is clamped to 2..20, so bounds that are a single point, which reach about 31
        // through the 1e-9 floor, open at 20.
        zoom = Math.max(2, Math.min(20, zoom));
        return new MapStatus(bounds.getBoundCenter(), zoom, tilt, bearing, pad);
    }

    /**
     * Gives the Mercator y of a latitude scaled to 0..1, where the equator is 0.5 and values fall
     * going north; for example, 10° gives about 0.472.
     */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
