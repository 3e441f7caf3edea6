// Stand-in for the map's native renderer (it is not rebuilt): it keeps the sources, layers, images
// and camera that the SDK's own code hands it, so that the map's state can be read back, and draws
// nothing. Screen points are placed on a Web Mercator plane at the camera's zoom, centred on the
// camera's target in a view of the given size. It sits in program A's module, not in stubs/, because
// it hands back the SDK's own model classes (LatLng, Layer, Source), which live there.
package com.lk.mapsdk.map.platform.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeMap {
    /**
     * Pixel width of the whole world at zoom 0; each zoom level doubles it.
     */
    private static final double TILE_SIZE = 512;
    /**
     * Keyed by source id; adding a second source with the same id replaces the first and keeps its
     * place in the order.
     */
    private final Map<String, Source> sources = new LinkedHashMap<>();
    /**
     * Ordered bottom to top: addLayer inserts below a named layer and addLayerAbove right after
     * one.
     */
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private LatLng target = new LatLng(0, 0);
    private double zoom = 2;
    private double bearing;
    private double tilt;
    /**
     * Both stay 0 until resize, which puts the screen centre at pixel (0, 0).
     */
    private int width;
    private int height;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void removeSource(String id) {
        sources.remove(id);
    }

    public void addLayer(Layer layer, String below) {
        // The last layer with a matching id wins; a null or unknown id leaves the index at the
        // end, so the layer goes on top.
        int index = layers.size();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(below)) index = i;
        }
        layers.add(index, layer);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) return layer;
        }
        return null;
    }

    /**
     * An unknown id finds no layer and leaves the list as it is.
     */
    public void removeLayer(String id) {
        layers.remove(getLayer(id));
    }

    /** Adds the layer right above the one named (on top when there is none). */
    public void addLayerAbove(Layer layer, String above) {
        Layer under = getLayer(above);
        layers.add(under == null ? layers.size() : layers.indexOf(under) + 1, layer);
    }

    /**
     * A read-only view, so it follows later additions and removals.
     */
    public List<Layer> getLayers() {
        return Collections.unmodifiableList(layers);
    }

    public void addImage(String id, Bitmap bitmap) {
        images.put(id, bitmap);
    }

    public void removeImage(String id) {
        images.remove(id);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public void jumpTo(LatLng target, double zoom, double bearing, double tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public LatLng getTarget() {
        return target;
    }

    public double getZoom() {
        return zoom;
    }

    public double getBearing() {
        return bearing;
    }

    public double getTilt() {
        return tilt;
    }

    /** Nothing is drawn, so nothing is found at a screen point. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        return Collections.emptyList();
    }

    /**
     * Projects both points onto Web Mercator's unit square, scales the difference by 512·2^zoom
     * and offsets it by the view centre; bearing and tilt play no part. Example: zoom 0, target
     * (0, 0), view 1000×800 and a point at longitude 90, latitude 0 give x = 0.25·512 + 500 = 628
     * and y = 400.
     */
    public PointF pixelForLatLng(LatLng latLng) {
        double scale = TILE_SIZE * Math.pow(2, zoom);
        return new PointF((float) ((x(latLng.getLongitude()) - x(target.getLongitude())) * scale + width / 2.0),
                (float) ((y(latLng.getLatitude()) - y(target.getLatitude())) * scale + height / 2.0));
    }

    /**
     * Inverts pixelForLatLng: the offset from the view centre is divided by the scale and added to
     * the target's unit-square position, and y goes back to latitude through the inverse Mercator
     * formula. Longitude is not wrapped, so pixels past the world's edge give values beyond ±180.
     */
    public LatLng latLngForPixel(PointF pixel) {
        double scale = TILE_SIZE * Math.pow(2, zoom);
        double x = x(target.getLongitude()) + (pixel.x - width / 2.0) / scale;
        double y = y(target.getLatitude()) + (pixel.y - height / 2.0) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * Latitude 0 maps to 0.5 and northern latitudes to smaller values; at ±90 the logarithm's
     * argument is 0 or unbounded, so y becomes infinite.
     */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
