/*
 * Manages filled polygons on a map style. It turns PolygonOptions or GeoJSON features into Polygon
 * overlays and keeps them in the inherited annotations cache, keyed by generated ids. After each
 * create, update or delete it calls updateSource. Fill patterns are added as style images under
 * generated ids and tracked per overlay in imageIdsByOverlayId, so updates reuse them and deletes
 * remove them. Per-polygon style values live in each polygon's JSON properties and are bound to
 * the layer as get-expressions in applyProperties. The create paths call ensureInitialized first,
 * and createPolygon reads the fillPatternId field, so that field must be set before it is called.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装常用Polygon样式api，简化接入者操作，管理添加、更新、删除Polygon信息，添加、删除Polygon样式绑定，使用FillElementProvider
 */
public class PolygonManager extends AnnotationManager {
    /**
     * These keys serve two roles: JSON property names written into each polygon's properties, and
     * the names used in the get-expressions bound to the layer.
     */
    public static final String PROPERTY_FILL_OPACITY = "fill-opacity";
    public static final String PROPERTY_FILL_COLOR = "fill-color";
    public static final String PROPERTY_FILL_OUTLINE_COLOR = "fill-outline-color";
    public static final String PROPERTY_FILL_PATTERN = "fill-pattern";
    public static final String PROPERTY_IS_DRAGGABLE = "is-draggable";

    /**
     * Maps overlay id to the style image id of its fill pattern. ConcurrentHashMap rejects null
     * values, which is why callers check the image id with TextUtils.isEmpty before putting it.
     */
    public Map<Long, String> imageIdsByOverlayId = new ConcurrentHashMap<>();
    /**
     * Shared scratch value between create and createPolygon. Each create call overwrites it, so
     * after a list create it holds the value from the last accepted options.
     */
    public String fillPatternId;
    /**
     * Guards ensureInitialized so that initializeLayer runs at most once per manager.
     */
    public boolean initialized = false;

    @UiThread
    public PolygonManager(@NonNull NativeMap map, @NonNull Style style) {
        // FillElementProvider is passed to the superclass; the two trailing arguments are passed
        // as null.
        super(map, style, new FillElementProvider(), null, null);
    }

    /**
     * The flag is set before initializeLayer is called, so a repeated call returns early even if
     * the first initializeLayer threw.
     */
    public final void ensureInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
        super.initializeLayer();
    }

    @Override
    public void onDestroy() {
        // Only the bookkeeping map is cleared; this method does not call style.removeImage for the
        // registered pattern images.
        if (imageIdsByOverlayId != null && !imageIdsByOverlayId.isEmpty()) {
            // imageIdsByOverlayId存储的id
            imageIdsByOverlayId.clear();
        }
    }

    @Override
    public void resetProperties() {
        // Seeds all five flags with false. applyProperties unboxes these entries, and the next
        // applyProperties call after a reset binds each expression again. In this class the
        // is-draggable flag is only seeded, never set to true.
        dataDrivenPropertyUsageMap.put(PROPERTY_FILL_OPACITY, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_FILL_COLOR, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_FILL_OUTLINE_COLOR, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_FILL_PATTERN, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_IS_DRAGGABLE, false);
    }

    @Override
    public String getIdPropertyName() {
        // Names the JSON property that carries each feature's id.
        return "id";
    }

    @Override
    public void applyProperties(JsonObject styleData) {
        if (styleData == null || styleData.size() == 0) {
            // nothing to apply
            return;
        }
        // Gson's get returns null for an absent key, and null is not an instance of JsonNull, so
        // an absent key also passes this check. Only a key stored with a null value is skipped.
        // For example, createPolygon with fillPatternId null stores JsonNull, so fill-pattern is
        // not bound for that polygon.
        if (!(styleData.get(PROPERTY_FILL_OPACITY) instanceof JsonNull)) {
            // Each data-driven expression is bound to the layer at most once until
            // resetProperties clears the flags; the unboxing here needs resetProperties to
            // have seeded every key, or get() returns null and equals throws.
            if (dataDrivenPropertyUsageMap.get(PROPERTY_FILL_OPACITY).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_FILL_OPACITY, true);
                // Binds fill-opacity to an expression that reads each feature's own fill-opacity
                // property, so one layer can draw polygons with different opacities.
                layer.setProperties(PropertyFactory.fillOpacity(Expression.get(PROPERTY_FILL_OPACITY)));
            }
        }

        if (!(styleData.get(PROPERTY_FILL_COLOR) instanceof JsonNull)) {
            if (dataDrivenPropertyUsageMap.get(PROPERTY_FILL_COLOR).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_FILL_COLOR, true);
                layer.setProperties(PropertyFactory.fillColor(Expression.get(PROPERTY_FILL_COLOR)));
            }
        }

        if (!(styleData.get(PROPERTY_FILL_OUTLINE_COLOR) instanceof JsonNull)) {
            if (dataDrivenPropertyUsageMap.get(PROPERTY_FILL_OUTLINE_COLOR).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_FILL_OUTLINE_COLOR, true);
                layer.setProperties(PropertyFactory.fillOutlineColor(Expression.get(PROPERTY_FILL_OUTLINE_COLOR)));
            }
        }

        if (!(styleData.get(PROPERTY_FILL_PATTERN) instanceof JsonNull)) {
            if (dataDrivenPropertyUsageMap.get(PROPERTY_FILL_PATTERN).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_FILL_PATTERN, true);
                layer.setProperties(PropertyFactory.fillPattern(Expression.get(PROPERTY_FILL_PATTERN)));
            }
        }
    }

    /**
     * Returns null when the options or their geometry are null. The pattern property comes from
     * the fillPatternId field rather than from the options, so a caller using this directly gets
     * whatever the last create call set.
     */
    public final Polygon createPolygon(long id, PolygonOptions polygonOptions) {
        if (null == polygonOptions) {
            return null;
        }
        if (null == polygonOptions.getGeometry()) {
            return null;
        }
        JsonObject rawValue = new JsonObject();
        // Colors are stored as RGBA strings, the same form that create(FeatureCollection) parses
        // back with ColorUtils.rgbaToColor.
        rawValue.addProperty(PROPERTY_FILL_OPACITY, polygonOptions.getOpacity());
        rawValue.addProperty(PROPERTY_FILL_COLOR, ColorUtils.colorToRgbaString(polygonOptions.getFillColor()));
        rawValue.addProperty(PROPERTY_FILL_OUTLINE_COLOR, ColorUtils.colorToRgbaString(polygonOptions.getStrokeColor()));
        // fillPatternId holds the pattern id registered for the options being created, and is null
        // when those options have no pattern.
        rawValue.addProperty(PROPERTY_FILL_PATTERN, fillPatternId);
        rawValue.addProperty(PROPERTY_IS_DRAGGABLE, polygonOptions.getIsDraggable());
        Polygon polygon = new Polygon(id, rawValue, polygonOptions.getGeometry());
        polygon.setDraggable(polygonOptions.getIsDraggable());
        // Clears any data on the new polygon.
        polygon.setData(null);
        return polygon;
    }

    @Override
    public <T extends Overlay> T create(Options optionsForSingle) {
        // Runs before validation, so even a rejected call sets up the layer.
        ensureInitialized();
        if (optionsForSingle == null || !(optionsForSingle instanceof PolygonOptions)) {
            LKMapSDKLog.e("PolygonManager", "PolygonOptions is null or invalid type, please check");
            return null;
        }
        PolygonOptions polygonOptions = (PolygonOptions) optionsForSingle;
        if (polygonOptions.getGeometry() == null) {
            LKMapSDKLog.e("PolygonManager", "PolygonOptions geometry is null, please check");
            return null;
        }
        BitmapDescriptor descriptor = polygonOptions.getFillPattern();
        // Each create with a pattern adds a new image, even when the bitmap is the same as an
        // earlier one.
        if (descriptor != null) {
            // Every options object with a pattern registers a new image under a fresh id, and that
            // id is kept in fillPatternId; options without a pattern clear it.
            fillPatternId = MapIdCreater.createId("lk_polygon_image_id_");
            style.addImage(fillPatternId, descriptor.getBitmap());
        } else {
            fillPatternId = null;
        }
        // The same generated id serves as the annotations key, the imageIdsByOverlayId key and, as
        // a string, the feature id.
        long id = MapIdCreater.getId();
        // The cast is unchecked; a caller expecting a type other than Polygon fails at its own
        // assignment, not here.
        T polygon = (T) createPolygon(id, polygonOptions);
        polygon.setDraggable(polygonOptions.getIsDraggable());
        polygon.setFeatureId(String.valueOf(id));

        // The map entry uses fillPatternId, so only a polygon created with a pattern gets an
        // entry.
        if (!TextUtils.isEmpty(fillPatternId)) {
            imageIdsByOverlayId.put(id, fillPatternId);
        }
        // 添加到缓存中
        annotations.put(id, polygon);
        // The source is refreshed only after the polygon is in the cache, so the new polygon is
        // part of that refresh.
        super.updateSource();
        return polygon;
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> optionsList) {
        ensureInitialized();
        // Null or empty input returns null rather than an empty list. Invalid entries inside the
        // list are logged and skipped, so the result can be shorter than the input or empty.
        if (optionsList == null || optionsList.isEmpty()) {
            return null;
        }
        List<T> polygonList = new ArrayList<>();
        for (Options options : optionsList) {
            if (options == null || !(options instanceof PolygonOptions)) {
                LKMapSDKLog.e("PolygonManager", "PolygonOptions is null or invalid type, please check");
                continue;
            }
            PolygonOptions polygonOptions = (PolygonOptions) options;
            if (polygonOptions.getGeometry() == null) {
                LKMapSDKLog.e("PolygonManager", "PolygonOptions geometry is null, please check");
                continue;
            }
            BitmapDescriptor descriptor = polygonOptions.getFillPattern();
            // The pattern id is chosen per entry before createPolygon, because createPolygon reads
            // the shared fillPatternId field.
            if (descriptor != null) {
                fillPatternId = MapIdCreater.createId("lk_polygon_image_id_");
                style.addImage(fillPatternId, descriptor.getBitmap());
            } else {
                fillPatternId = null;
            }

            long id = MapIdCreater.getId();
            T polygon = (T) createPolygon(id, polygonOptions);
            polygon.setDraggable(polygonOptions.getIsDraggable());
            polygon.setFeatureId(String.valueOf(id));

            if (!TextUtils.isEmpty(fillPatternId)) {
                imageIdsByOverlayId.put(id, fillPatternId);
            }
            // 添加到缓存中
            annotations.put(id, polygon);
            polygonList.add(polygon);
        }
        // One source refresh covers the whole batch, and it runs even when every entry was
        // skipped.
        super.updateSource();
        return polygonList;
    }

    @Override
    public void update(Overlay overlay) {
        if (overlay == null || !(overlay instanceof Polygon)) {
            LKMapSDKLog.e("PolygonManager", "Polygon is null or wrong type, please check");
            return;
        }
        Polygon polygon = (Polygon) overlay;
        // Only polygons already cached under their id can be updated; the passed object replaces
        // the cached one.
        long id = polygon.getId();
        // 判断缓存中是否存在该对象，存在可更新
        if (annotations.containsKey(id)) {
            annotations.put(id, overlay);
            BitmapDescriptor descriptor = polygon.getFillPattern();
            if (descriptor != null) {
                // A polygon that had no pattern gets a new image id, as create gives one.
                String imageId = imageIdsByOverlayId.computeIfAbsent(id, key -> MapIdCreater.createId("lk_polygon_image_id_"));
                // This property write is what links a polygon that had no pattern to its new
                // image. Without it, the layer's fill-pattern expression would not find the image.
                polygon.jsonObject.addProperty(PROPERTY_FILL_PATTERN, imageId);
                style.removeImage(imageId);
                style.addImage(imageId, descriptor.getBitmap());
            }
        } else {
            LKMapSDKLog.e("PolygonManager", "The polygon not create already, please create first");
            // An unknown id returns before updateSource, so nothing is refreshed.
            return;
        }
        super.updateSource();
    }

    @Override
    public void update(List<? extends Overlay> overlayList) {
        if (overlayList == null || overlayList.isEmpty()) {
            return;
        }
        for (Overlay overlay : overlayList) {
            if (overlay == null || !(overlay instanceof Polygon)) {
                LKMapSDKLog.e("PolygonManager", "Polygon is null or wrong type, please check");
                continue;
            }
            Polygon polygon = (Polygon) overlay;
            long id = polygon.getId();
            // 判断缓存中是否存在该对象，存在可更新
            if (annotations.containsKey(id)) {
                annotations.put(id, overlay);
                BitmapDescriptor descriptor = polygon.getFillPattern();
                if (descriptor != null) {
                    // Same reuse-or-create rule as single update: a pattern id is assigned once
                    // per overlay and kept on later updates.
                    String imageId = imageIdsByOverlayId.computeIfAbsent(id, key -> MapIdCreater.createId("lk_polygon_image_id_"));
                    polygon.jsonObject.addProperty(PROPERTY_FILL_PATTERN, imageId);
                    style.removeImage(imageId);
                    style.addImage(imageId, descriptor.getBitmap());
                }
            } else {
                LKMapSDKLog.e("PolygonManager", "The polygon not create already, please create first");
            }
        }
        // Refreshes once after the loop, even if no entry matched a cached polygon.
        super.updateSource();
    }

    @Override
    public void delete(Overlay overlay) {
        if (overlay == null || !(overlay instanceof Polygon)) {
            return;
        }
        Polygon polygon = (Polygon) overlay;
        long id = polygon.getId();
        // Unknown or already deleted ids return silently, without logging and without a refresh.
        if (!annotations.containsKey(id)) {
            return;
        }
        // Only polygons created or updated with a pattern have an entry, so the image is removed
        // only in that case. Removing the image and the map entry together keeps the two in step.
        String imageId = imageIdsByOverlayId.get(id);
        if (!TextUtils.isEmpty(imageId)) {
            style.removeImage(imageId);
            imageIdsByOverlayId.remove(id);
        }
        annotations.remove(polygon.getId());
        super.updateSource();
    }

    @Override
    public void delete(List<? extends Overlay> overlayList) {
        if (overlayList == null || overlayList.isEmpty()) {
            return;
        }
        for (Overlay overlay : overlayList) {
            if (overlay == null || !(overlay instanceof Polygon)) {
                continue;
            }
            Polygon polygon = (Polygon) overlay;
            long id = polygon.getId();
            if (!annotations.containsKey(id)) {
                continue;
            }
            String imageId = imageIdsByOverlayId.get(id);
            if (!TextUtils.isEmpty(imageId)) {
                style.removeImage(imageId);
                imageIdsByOverlayId.remove(id);
            }
            // Cache removal and image cleanup happen per entry, while the source is refreshed once
            // at the end.
            annotations.remove(polygon.getId());
        }
        super.updateSource();
    }

    @UiThread
    public List<Polygon> create(@NonNull String json) {
        // Parses the JSON text as a FeatureCollection and uses the same conversion path as the
        // overload below.
        return create(FeatureCollection.fromJson(json));
    }

    @UiThread
    public List<Polygon> create(@NonNull FeatureCollection featureCollection) {
        ensureInitialized();
        // All options are collected before anything is created. A feature without geometry
        // therefore throws and aborts the whole batch, and no polygon from that call is added.
        List<Feature> features = featureCollection.features();
        List<Options> options = new ArrayList<>();
        if (features != null) {
            for (Feature feature : features) {
                if (feature.geometry() == null) {
                    throw new RuntimeException("geometry field is required");
                }
                PolygonOptions polygonOptions = null;
                // Features whose geometry is not a GeoJSON Polygon are skipped silently. The fully
                // qualified name separates the geometry type from the overlay Polygon.
                if (feature.geometry() instanceof com.lk.mapsdk.map.platform.geojson.Polygon) {
                    polygonOptions = new PolygonOptions();
                    polygonOptions.setGeometry((com.lk.mapsdk.map.platform.geojson.Polygon) feature.geometry());
                    if (feature.hasProperty(PROPERTY_FILL_OPACITY)) {
                        // Only the listed properties are copied. Example: a feature with
                        // fill-opacity 0.5 becomes opacity 0.5f, and missing keys keep the
                        // PolygonOptions defaults. Fill-pattern is not read from features.
                        polygonOptions.opacity(feature.getProperty(PROPERTY_FILL_OPACITY).getAsFloat());
                    }
                    if (feature.hasProperty(PROPERTY_FILL_COLOR)) {
                        polygonOptions.fillColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_FILL_COLOR).getAsString()));
                    }
                    if (feature.hasProperty(PROPERTY_FILL_OUTLINE_COLOR)) {
                        polygonOptions.setStrokeColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_FILL_OUTLINE_COLOR).getAsString()));
                    }
                    if (feature.hasProperty(PROPERTY_IS_DRAGGABLE)) {
                        polygonOptions.isDraggable(feature.getProperty(PROPERTY_IS_DRAGGABLE).getAsBoolean());
                    }
                }
                if (polygonOptions != null) {
                    options.add(polygonOptions);
                }
            }
        }
        // Delegates to the list create, so per-entry validation, id generation and a single source
        // refresh all apply.
        return create(options);
    }

    public void setFillAntialias(Boolean value) {
        // Each setter records the constant in constantPropertyUsageMap and also applies it to the
        // layer right away. Unlike the create methods, these setters do not call
        // ensureInitialized.
        PropertyValue<Boolean> fillAntialiasPropertyValue = PropertyFactory.fillAntialias(value);
        constantPropertyUsageMap.put("fill-antialias", fillAntialiasPropertyValue);
        layer.setProperties(fillAntialiasPropertyValue);
    }

    public void setFillTranslate(Float[] value) {
        PropertyValue fillTranslatePropertyValue = PropertyFactory.fillTranslate(value);
        constantPropertyUsageMap.put("fill-translate", fillTranslatePropertyValue);
        layer.setProperties(fillTranslatePropertyValue);
    }

    public void setFillTranslateAnchor(String value) {
        PropertyValue<String> fillTranslateAnchorPropertyValue = PropertyFactory.fillTranslateAnchor(value);
        constantPropertyUsageMap.put("fill-translate-anchor", fillTranslateAnchorPropertyValue);
        layer.setProperties(fillTranslateAnchorPropertyValue);
    }

    @Override
    public void setFilter(@NonNull Expression filter) {
        // The filter is stored in layerFilter as well as applied to the layer.
        layerFilter = filter;
        ((FillLayer) layer).setFilter(filter);
    }

    public Boolean getFillAntialias() {
        // These getters read the value back from the layer and cast it to FillLayer.
        return ((FillLayer) layer).getFillAntialias().value;
    }

    public Float[] getFillTranslate() {
        return ((FillLayer) layer).getFillTranslate().value;
    }

    public String getFillTranslateAnchor() {
        return ((FillLayer) layer).getFillTranslateAnchor().value;
    }

    /**
     * Get the filter attribute value.
     *
     * @return the filter value
     */
    @Nullable
    public Expression getFilter() {
        return ((FillLayer) layer).getFilter();
    }
}
