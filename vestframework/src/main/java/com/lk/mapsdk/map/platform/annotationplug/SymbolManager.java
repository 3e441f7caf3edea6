/*
 * Creates, updates and deletes marker overlays held in the inherited annotations map, calling the
 * inherited updateSource after each change. The symbol layer is built lazily on the first create,
 * and again after onDestroy. Each marker's icon bitmap is added to the style under a generated
 * image id, remembered per overlay id so that delete can remove it. applyProperties binds layer
 * properties to the values each feature carries under the same key.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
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
 * Keeps the map's markers in one symbol layer; each style value an overlay carries is
 * read by the layer from the overlay's own feature.
 */
public class SymbolManager extends AnnotationManager {
    /**
     * Overlay id to the style image id added for that marker's icon; markers created without an
     * icon have no entry.
     */
    public final Map<Long, String> imageIds = new ConcurrentHashMap<>();
    public boolean layerInitialized = false;

    public SymbolManager(NativeMap nativeMap, Style style) {
        super(nativeMap, style, new SymbolElementProvider(), null, null);
    }

    /**
     * The flag is set before initializeLayer runs, so the layer is built once; onDestroy clears
     * the flag and the next create builds it again.
     */
    public final void ensureLayerInitialized() {
        if (!layerInitialized) {
            layerInitialized = true;
            super.initializeLayer();
        }
    }

    @Override
    public <T extends Overlay> T create(Options options) {
        // Runs even when the options are rejected below, so a failed create still builds the
        // layer.
        ensureLayerInitialized();
        if (!(options instanceof MarkerOptions)) {
            return null;
        }
        MarkerOptions markerOptions = (MarkerOptions) options;
        LatLng position = markerOptions.getPosition();
        if (position == null) {
            return null;
        }
        long id = MapIdCreater.getId();
        // Point takes longitude first, so LatLng(30, 120) becomes the point [120.0, 30.0].
        Marker overlay = new Marker(id, new JsonObject(), Point.fromLngLat(position.getLongitude(), position.getLatitude()));
        if (markerOptions.getIcon() != null) {
            // The generated image id goes into the feature's icon-image property and into
            // imageIds, tying the bitmap to this marker.
            String imageId = MapIdCreater.createId("lk_marker_image_id_");
            style.addImage(imageId, markerOptions.getIcon().getBitmap());
            overlay.jsonObject.addProperty("icon-image", imageId);
            imageIds.put(id, imageId);
            overlay.setIcon(markerOptions.getIcon());
        }
        overlay.setSortKey(markerOptions.getSortKey());
        overlay.setIconAnchor(markerOptions.getIconAnchor());
        overlay.setIconScale(markerOptions.getIconScale());
        overlay.setIconOffset(markerOptions.getIconOffset()[0], markerOptions.getIconOffset()[1]);
        overlay.setIconOpacity(markerOptions.getIconOpacity());
        overlay.setIconRotate(markerOptions.getRotate());
        // Text size, colour and anchor are set only when there is a text field; the font is
        // checked on its own.
        if (markerOptions.getTextField() != null) {
            overlay.setTextField(markerOptions.getTextField());
            overlay.setTextSize(markerOptions.getTextSize());
            overlay.setTextColor(markerOptions.getTextColor());
            overlay.setTextAnchor(markerOptions.getTextAnchor());
        }
        if (markerOptions.getTextFont() != null) {
            overlay.setTextFont(markerOptions.getTextFont());
        }
        overlay.setRotationAlignment(markerOptions.getRotationAlignment());
        overlay.setAllowOverlap(markerOptions.getAllowOverlap());
        overlay.setAnimateType(markerOptions.getAnimType());
        overlay.setExtendData(markerOptions.getExtendData());
        overlay.setDraggable(markerOptions.getDraggable());
        // The feature id is the decimal form of the numeric id, e.g. 42 becomes "42".
        overlay.setFeatureId(String.valueOf(id));
        annotations.put(id, overlay);
        // Every single create rebuilds the source, so the list form does so once per accepted
        // marker.
        super.updateSource();
        return (T) overlay;
    }

    /**
     * Rejected options are skipped, so the result can be shorter than the input.
     */
    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        List<T> overlays = new ArrayList<>();
        for (Options option : options) {
            T overlay = create(option);
            if (overlay != null) {
                overlays.add(overlay);
            }
        }
        return overlays;
    }

    @Override
    public void delete(Overlay overlay) {
        // Null, unknown or already-deleted overlays return at once, touching neither the style nor
        // the source.
        if (overlay == null || annotations.remove(overlay.getId()) == null) {
            return;
        }
        String imageId = imageIds.remove(overlay.getId());
        if (imageId != null) {
            style.removeImage(imageId);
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
        // Only an overlay whose id is already held is stored, replacing the old object; any other
        // is ignored and the source is not rebuilt.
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
        // Each key is bound once to ["get", key], so the layer reads that value from every
        // feature; keys already marked true are skipped until resetProperties empties the map.
        for (String key : properties.keySet()) {
            if (!Boolean.TRUE.equals(dataDrivenPropertyUsageMap.get(key))) {
                dataDrivenPropertyUsageMap.put(key, true);
                layer.setProperties(new PropertyValue<>(key, Expression.get(key)));
            }
        }
    }

    @Override
    public void resetProperties() {
        // Only forgets which keys were bound; the layer keeps its properties, and the next
        // applyProperties sets them again.
        dataDrivenPropertyUsageMap.clear();
    }

    @Override
    public void onDestroy() {
        layerInitialized = false;
        imageIds.clear();
    }
}
