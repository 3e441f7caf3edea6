/*
 * Turns CircleOptions into Circle overlays kept under fresh ids and pushes the whole set to one
 * circle layer after every change. The layer and source are added to the style lazily, on the
 * first create. Every key an overlay's properties carry is bound once as a data-driven layer
 * property that reads that key from each feature.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonObject;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleOptions;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the map's circles in one circle layer; each style value an overlay carries is
 * read by the layer from the overlay's own feature.
 */
public class CircleManager extends AnnotationManager {
    public final Map<Long, String> imageIds = new ConcurrentHashMap<>();
    public boolean layerInitialized = false;

    public CircleManager(NativeMap nativeMap, Style style) {
        super(nativeMap, style, new CircleElementProvider(), null, null);
    }

    public final void ensureLayerInitialized() {
        // The flag is set before initializeLayer, so the layer is added only once until onDestroy
        // clears the flag.
        if (!layerInitialized) {
            layerInitialized = true;
            super.initializeLayer();
        }
    }

    @Override
    public <T extends Overlay> T create(Options options) {
        // This runs even when the options are of the wrong type.
        ensureLayerInitialized();
        if (!(options instanceof CircleOptions)) {
            return null;
        }
        Circle built = ((CircleOptions) options).getOverlay();
        // Options without a centre make no circle.
        if (built.geometry == null) {
            return null;
        }
        long id = MapIdCreater.getId();
        // The new circle takes the built circle's properties and point under a fresh id, which
        // also serves as its feature id.
        Circle overlay = new Circle(id, built.jsonObject, (Point) built.geometry);
        overlay.setDraggable(built.isDraggable());
        overlay.setFeatureId(String.valueOf(id));
        annotations.put(id, overlay);
        // Each create re-sends all features, so creating a list of n circles rebuilds the source n
        // times.
        super.updateSource();
        return (T) overlay;
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        List<T> overlays = new ArrayList<>();
        for (Options option : options) {
            // Options that make no circle are left out, so the result can be shorter than the
            // input.
            T overlay = create(option);
            if (overlay != null) {
                overlays.add(overlay);
            }
        }
        return overlays;
    }

    @Override
    public void delete(Overlay overlay) {
        // A null or unknown overlay returns without rebuilding the source.
        if (overlay == null || annotations.remove(overlay.getId()) == null) {
            return;
        }
        super.updateSource();
    }

    @Override
    public void delete(List<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            delete(overlay);
        }
    }

    @Override
    public void update(Overlay overlay) {
        // Only ids already kept are replaced; an unknown overlay is ignored, not added.
        if (overlay != null && annotations.containsKey(overlay.getId())) {
            annotations.put(overlay.getId(), overlay);
            super.updateSource();
        }
    }

    @Override
    public void update(List<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            update(overlay);
        }
    }

    @Override
    public void applyProperties(JsonObject properties) {
        for (String key : properties.keySet()) {
            if (!Boolean.TRUE.equals(dataDrivenPropertyUsageMap.get(key))) {
                dataDrivenPropertyUsageMap.put(key, true);
                // Every key, including the id property, becomes a layer property of the same name
                // that reads that key from each feature. For example, "circle-radius" becomes
                // get("circle-radius").
                layer.setProperties(new PropertyValue<>(key, Expression.get(key)));
            }
        }
    }

    @Override
    public void resetProperties() {
        dataDrivenPropertyUsageMap.clear();
    }

    @Override
    public void onDestroy() {
        layerInitialized = false;
        imageIds.clear();
    }
}
