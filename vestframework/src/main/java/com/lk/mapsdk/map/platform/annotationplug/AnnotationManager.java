/*
 * Base for managers that each draw one kind of overlay. Overlays are kept by id in insertion
 * order, and every change rebuilds the whole GeoJSON source from them. initializeLayer must run
 * before anything is drawn, and until then updateSource and queryRenderedOverlay do nothing.
 * Subclasses create, delete and update overlays and decide how feature properties become layer
 * properties.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one kind of overlay in one layer over one GeoJSON source: each overlay is a feature whose
 * properties the layer's data-driven style reads; the layer-wide values are kept too, to be set
 * again when the layer is made anew.
 */
public abstract class AnnotationManager {
    public final NativeMap nativeMap;
    public final Style style;
    /**
     * The provider supplies both the layer and the source, and the layer it builds reads from the
     * source it builds.
     */
    public final CoreElementProvider<?> coreElementProvider;
    /**
     * When this is null the layer goes on top; otherwise it is inserted below the layer with this
     * id.
     */
    public final String belowLayerId;
    public final GeoJsonOptions geoJsonOptions;
    public Layer layer;
    public GeoJsonSource source;
    /**
     * The filter is kept so that a layer built later gets the same filter.
     */
    public Expression layerFilter;
    public final Map<Long, Overlay> annotations = new LinkedHashMap<>();
    /**
     * Maps a property key to whether it is already bound on the layer, and is reset through
     * resetProperties when the layer is built again.
     */
    public final Map<String, Boolean> dataDrivenPropertyUsageMap = new LinkedHashMap<>();
    /**
     * These layer-wide values are set again on each initializeLayer.
     */
    public final Map<String, PropertyValue> constantPropertyUsageMap = new LinkedHashMap<>();
    public final List<OnAnnotationClickListener> clickListeners = new ArrayList<>();
    public final List<OnAnnotationDragListener> dragListeners = new ArrayList<>();
    public final List<OnAnnotationLongClickListener> longClickListeners = new ArrayList<>();

    public AnnotationManager(NativeMap nativeMap, Style style, CoreElementProvider<?> coreElementProvider,
                             String belowLayerId, GeoJsonOptions geoJsonOptions) {
        this.nativeMap = nativeMap;
        this.style = style;
        this.coreElementProvider = coreElementProvider;
        this.belowLayerId = belowLayerId;
        this.geoJsonOptions = geoJsonOptions;
    }

    /** Puts the manager's source and layer into the style, with the values already set on it. */
    public void initializeLayer() {
        source = coreElementProvider.getSource(geoJsonOptions);
        layer = coreElementProvider.getLayer();
        // The source is added before the layer that reads from it.
        style.addSource(source);
        if (belowLayerId == null) {
            style.addLayer(layer);
        } else {
            style.addLayerBelow(layer, belowLayerId);
        }
        // Bindings recorded for an older layer are dropped, so updateSource binds every key again
        // on this one.
        resetProperties();
        for (PropertyValue value : constantPropertyUsageMap.values()) {
            layer.setProperties(value);
        }
        if (layerFilter != null) {
            layer.setFilter(layerFilter);
        }
        updateSource();
    }

    /** Hands the source the features of all overlays kept. */
    public void updateSource() {
        if (source == null) {
            return;
        }
        List<Feature> features = new ArrayList<>();
        for (Overlay overlay : annotations.values()) {
            JsonObject properties = overlay.jsonObject;
            // The overlay id is written into its own properties so a rendered feature can be
            // traced back to its overlay.
            properties.addProperty(getIdPropertyName(), overlay.getId());
            features.add(Feature.fromGeometry(overlay.geometry, properties, overlay.getFeatureId()));
            // This binds any key of the feature not yet bound, and the subclass decides which keys
            // count.
            applyProperties(properties);
        }
        // Every feature is replaced at once, and with no overlays an empty collection is sent.
        source.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    public List<Overlay> getAnnotations() {
        // Returns a copy, so callers cannot change the kept map through it.
        return new ArrayList<>(annotations.values());
    }

    public void deleteAll() {
        annotations.clear();
        updateSource();
    }

    public String getIdPropertyName() {
        return "id";
    }

    public void setFilter(Expression filter) {
        layerFilter = filter;
        // Before the layer exists the filter is only stored, and initializeLayer applies it later.
        if (layer != null) {
            layer.setFilter(filter);
        }
    }

    /** The overlay of this manager drawn at the screen point, or null. */
    public Overlay queryRenderedOverlay(PointF point) {
        if (layer == null) {
            return null;
        }
        // Returns the first rendered feature whose id property names an overlay still kept,
        // skipping features with no id or with a stale one. The id must be readable as a long.
        for (Feature feature : nativeMap.queryRenderedFeatures(point, layer.getId())) {
            if (feature.hasProperty(getIdPropertyName())) {
                Overlay overlay = annotations.get(feature.getProperty(getIdPropertyName()).getAsLong());
                if (overlay != null) {
                    return overlay;
                }
            }
        }
        return null;
    }

    public List<OnAnnotationClickListener> getClickListeners() {
        // These getters return the live lists, not copies.
        return clickListeners;
    }

    public List<OnAnnotationDragListener> getDragListeners() {
        return dragListeners;
    }

    public List<OnAnnotationLongClickListener> getLongClickListeners() {
        return longClickListeners;
    }

    public void addClickListener(OnAnnotationClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(OnAnnotationClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addDragListener(OnAnnotationDragListener listener) {
        dragListeners.add(listener);
    }

    public void removeDragListener(OnAnnotationDragListener listener) {
        dragListeners.remove(listener);
    }

    public void addLongClickListener(OnAnnotationLongClickListener listener) {
        longClickListeners.add(listener);
    }

    public void removeLongClickListener(OnAnnotationLongClickListener listener) {
        longClickListeners.remove(listener);
    }

    public abstract <T extends Overlay> T create(Options options);

    public abstract <T extends Overlay> List<T> create(List<? extends Options> options);

    public abstract void delete(Overlay overlay);

    public abstract void delete(List<? extends Overlay> overlays);

    public abstract void update(Overlay overlay);

    public abstract void update(List<? extends Overlay> overlays);

    /** Binds the layer's data-driven properties to those the feature carries. */
    public abstract void applyProperties(JsonObject properties);

    /** Marks every data-driven property unbound. */
    public abstract void resetProperties();

    public abstract void onDestroy();
}
