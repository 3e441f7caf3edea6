package com.lk.mapsdk.map.platform.annotationplug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.BezierUtils;
import com.lk.mapsdk.map.platform.utils.ColorUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：弧线覆盖物持有者，线覆盖物添加、更新、删除入口
 */

public class ArcLineManager extends AnnotationManager {

    public static final String ARC_LINE_START_LAT = "start-lat";
    public static final String ARC_LINE_START_LNG = "start-lng";
    public static final String ARC_LINE_END_LAT = "end-lat";
    public static final String ARC_LINE_END_LNG = "end-lng";
    public static final String ARC_LINE_ARC = "arc";


    public static final String ARC_LINE_CAP = "line-cap";
    public static final String ARC_LINE_COLOR = "line-color";
    public static final String ARC_LINE_DASHARRAY = "line-dasharray";
    public static final String ARC_LINE_GRADIENT = "line-gradient";
    public static final String ARC_LINE_JOIN = "line-join";
    public static final String ARC_LINE_OPACITY = "line-opacity";
    public static final String ARC_LINE_TRANSLATE = "line-translate";
    public static final String ARC_LINE_WIDTH = "line-width";
    public static final String ARC_LINE_VISIBILITY = "visibility";

    public boolean initialized = false;
    public static final String ARC_LINE_DRAGABLE = "is-draggable";

    /**
     * Create an instance of this class.
     *
     * @param nativeMap map object which is used in conjunction with this annotation manager
     * @param style     style object used by this annotation manager
     */

    @UiThread
    public ArcLineManager(@NonNull NativeMap nativeMap, @NonNull Style style) {

        super(nativeMap, style,
                new LineElementProvider(), null, null);

    }

    @Override
    public void applyProperties(JsonObject jsonObject) {
        if (jsonObject != null && jsonObject.size() != 0) {
            // Switches a paint property from constant to per-feature the first time it is seen.
            // After that, the layer reads the value from each feature's own property, and the
            // usage flag stops the expression from being set again.
            if (!(jsonObject.get(ARC_LINE_COLOR) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_COLOR).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_COLOR, true);
                layer.setProperties(PropertyFactory.lineColor(Expression.get(ARC_LINE_COLOR)));
            }

            if (!(jsonObject.get(ARC_LINE_WIDTH) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_WIDTH).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_WIDTH, true);
                layer.setProperties(PropertyFactory.lineWidth(Expression.get(ARC_LINE_WIDTH)));
            }

            if (!(jsonObject.get(ARC_LINE_OPACITY) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_OPACITY).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_OPACITY, true);
                layer.setProperties(PropertyFactory.lineOpacity(Expression.get(ARC_LINE_OPACITY)));
            }

            if (!(jsonObject.get(ARC_LINE_VISIBILITY) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_VISIBILITY).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_VISIBILITY, true);
                layer.setProperties(PropertyFactory.visibility(Expression.get(ARC_LINE_VISIBILITY)));
            }

            if (!(jsonObject.get(ARC_LINE_GRADIENT) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_GRADIENT).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_GRADIENT, true);
                layer.setProperties(PropertyFactory.lineGradient(Expression.get(ARC_LINE_GRADIENT)));
            }

            if (jsonObject.has(ARC_LINE_DASHARRAY) && jsonObject.get(ARC_LINE_DASHARRAY).isJsonArray() && dataDrivenPropertyUsageMap.get(ARC_LINE_DASHARRAY).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_DASHARRAY, true);
                layer.setProperties(PropertyFactory.lineDasharray(Expression.get(ARC_LINE_DASHARRAY)));
            }

            if (!(jsonObject.get(ARC_LINE_TRANSLATE) instanceof JsonNull) && dataDrivenPropertyUsageMap.get(ARC_LINE_TRANSLATE).equals(false)) {
                dataDrivenPropertyUsageMap.put(ARC_LINE_TRANSLATE, true);
                layer.setProperties(PropertyFactory.lineTranslate(Expression.get(ARC_LINE_TRANSLATE)));
            }
        }
    }

    // Marks every data-driven property as not yet used
    @Override
    public void resetProperties() {
        // Seeds every key checked in applyProperties so that get() there never returns null.
        dataDrivenPropertyUsageMap.put(ARC_LINE_COLOR, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_WIDTH, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_OPACITY, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_VISIBILITY, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_GRADIENT, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_DASHARRAY, false);
        dataDrivenPropertyUsageMap.put(ARC_LINE_TRANSLATE, false);
    }

    /**
     * Set an expression that filters which features the LineLayer will be added to.
     *
     * @param filter the expression to set
     */
    @Override
    public void setFilter(@NonNull Expression filter) {
        layerFilter = filter;
        ((LineLayer) layer).setFilter(filter);
    }

    /**
     * Get the current filter applied to this LineLayer.
     *
     * @return the expression currently used for filtering within this LineLayer
     */
    @Nullable
    public Expression getFilter() {
        return ((LineLayer) layer).getFilter();
    }

    /**
     * The display of line endings.
     *
     * @param value
     */
    public void setLineCap(String value) {
        PropertyValue<String> propertyValue = PropertyFactory.lineCap(value);
        constantPropertyUsageMap.put(ARC_LINE_CAP, propertyValue);
        layer.setProperties(propertyValue);
    }

    /**
     * The mitered join limit.
     *
     * @param value
     */
    public void setLineMiterLimit(Float value) {
        PropertyValue<Float> propertyValue = PropertyFactory.lineMiterLimit(value);
        // This key is a literal, not one of the ARC_LINE_ constants.
        constantPropertyUsageMap.put("line-miter-limit", propertyValue);
        layer.setProperties(propertyValue);
    }


    /**
     * Used to specify the amount to offset a line from its actual location.
     *
     * @param value
     */
    public void setLineTranslate(Float[] value) {
        PropertyValue propertyValue = PropertyFactory.lineTranslate(value);
        constantPropertyUsageMap.put(ARC_LINE_TRANSLATE, propertyValue);
        layer.setProperties(propertyValue);
    }

    /**
     * The display of line endings.
     *
     * @return
     */
    public String getLineCap() {
        //noinspection Restrict
        return ((LineLayer) layer).getLineCap().value;
    }

    /**
     * The mitered join limit.
     *
     * @return
     */
    public Float getLineMiterLimit() {
        //noinspection Restrict
        return ((LineLayer) layer).getLineMiterLimit().value;
    }

    /**
     * The round join limit.
     *
     * @return
     */
    public Float getLineRoundLimit() {
        //noinspection Restrict
        return ((LineLayer) layer).getLineRoundLimit().value;
    }

    /**
     * Used to specify the amount to offset a line from its actual location.
     *
     * @return
     */
    public Float[] getLineTranslate() {
        //noinspection Restrict
        return ((LineLayer) layer).getLineTranslate().value;
    }


    @Override
    public String getIdPropertyName() {
        // Arcs are identified in the source by the feature property with this name.
        return "id";
    }

    /**
     * Create a list of arcs on the map.
     * <p>
     * The json is parsed as a {@link FeatureCollection}; every {@link Feature} with a {@link LineString}
     * geometry becomes an arc.
     * </p>
     *
     * @param arcJson json representing a list of arcs
     * @return a list of arcs
     */

    @UiThread
    public List<Arc> create(@NonNull String arcJson) {
        // Initializes the layer and source once, even when the json turns out to hold no features.
        ensureInitialized();
        FeatureCollection featureCollection = FeatureCollection.fromJson(arcJson);
        return create(featureCollection);
    }


    @UiThread
    public List<Arc> create(@NonNull FeatureCollection featureCollection) {
        ensureInitialized();
        List<Feature> features = featureCollection.features();

        List<ArcOptions> arcOptions = new ArrayList<>();
        if (features != null) {
            for (Feature singleFeature : features) {
                ArcOptions options = null;
                // Features with no geometry or a non-LineString geometry are logged and dropped;
                // the remaining features are still created.
                if (singleFeature != null && singleFeature.geometry() != null) {
                    if (singleFeature.geometry() instanceof LineString) {
                        options = new ArcOptions();
                        options.setGeometry((LineString) singleFeature.geometry());
                        if (singleFeature.hasProperty(ARC_LINE_COLOR)) {
                            // Color is read as a packed int here but written to the feature as an
                            // rgba string in create(Options).
                            options.color(singleFeature.getProperty(ARC_LINE_COLOR).getAsInt());
                        }
                        if (singleFeature.hasProperty(ARC_LINE_WIDTH)) {
                            // Width is read as an int, so any fractional part is not kept.
                            options.width(singleFeature.getProperty(ARC_LINE_WIDTH).getAsInt());
                        }

                        if (singleFeature.hasProperty(ARC_LINE_OPACITY)) {
                            options.opacity(singleFeature.getProperty(ARC_LINE_OPACITY).getAsFloat());
                        }
                        if (singleFeature.hasProperty(ARC_LINE_VISIBILITY)) {
                            options.setVisibility(singleFeature.getProperty(ARC_LINE_VISIBILITY).getAsBoolean());
                        }

                        if (singleFeature.hasProperty(ARC_LINE_DASHARRAY)) {
                            // The dash-array property is treated as a dotted on/off flag, not as
                            // an array of lengths.
                            options.setDottedLine(singleFeature.getProperty(ARC_LINE_DASHARRAY).getAsBoolean());
                        }
                    } else {
                        LKMapSDKLog.e("ArcLineManager", "Invalid geometry type");
                    }

                } else {
                    LKMapSDKLog.e("ArcLineManager", "Geometry is null, must be applied");
                }

                if (options != null) {
                    arcOptions.add(options);
                }
            }
        }
        // Each option goes through create(Options), so every arc triggers its own source update.
        return create(arcOptions);
    }


    @Override
    public void onDestroy() {
        // Clearing the flag makes the next create call run super.initializeLayer() again.
        initialized = false;
    }

    // 添加线覆盖物入口

    /**
     * Create an arc on the map.
     * <p>
     * The arc is going to be created with the provided {@link ArcOptions}.
     * </p>
     *
     * @param options
     * @return
     */

    @Override
    public <T extends Overlay> T create(Options options) {
        ensureInitialized();
        if (options != null && options instanceof ArcOptions) {
            Arc annotation = null;
            ArcOptions arcOptions = (ArcOptions) options;
            // The dash array reads each arc's own dotted flag: [1, 1] for a dotted arc, [1, 0]
            // (solid) for the others.
            if (arcOptions.isDottedLine()) {
                PropertyValue propertyValue = PropertyFactory.lineDasharray(Expression.match(Expression.get(ARC_LINE_DASHARRAY),
                        Expression.literal(new Float[]{1.0f, 0.0f}), Expression.stop(true, Expression.literal(new Float[]{1.0f, 1.0f}))));
                constantPropertyUsageMap.put(ARC_LINE_DASHARRAY, propertyValue);
                layer.setProperties(propertyValue);
            }

            // The id is drawn before the endpoints are checked, so an id is used up even when no
            // arc is created.
            long id = MapIdCreater.getId();
            if (arcOptions.getStart() != null && arcOptions.getEnd() != null) {
                // create arc annotation
                JsonObject properties = new JsonObject();
                // These values are stored on the feature so that data-driven expressions on the
                // layer can read them by key.
                properties.addProperty(ARC_LINE_START_LAT, arcOptions.getStart().latitude);
                properties.addProperty(ARC_LINE_START_LNG, arcOptions.getStart().longitude);
                properties.addProperty(ARC_LINE_END_LAT, arcOptions.getEnd().latitude);
                properties.addProperty(ARC_LINE_END_LNG, arcOptions.getEnd().longitude);
                properties.addProperty(ARC_LINE_ARC, arcOptions.getRadian());
                // The color is stored as an rgba string so that Expression.get(ARC_LINE_COLOR) can
                // use it directly as a line color.
                properties.addProperty(ARC_LINE_COLOR, ColorUtils.colorToRgbaString(arcOptions.getColor()));
                properties.addProperty(ARC_LINE_WIDTH, arcOptions.getWidth());
                properties.addProperty(ARC_LINE_OPACITY, arcOptions.getOpacity());
                properties.addProperty(ARC_LINE_VISIBILITY, arcOptions.isVisibility());
                properties.addProperty(ARC_LINE_DASHARRAY, arcOptions.isDottedLine());
                properties.addProperty(ARC_LINE_DRAGABLE, arcOptions.isDraggable());
                List<LatLng> arcPoints = BezierUtils.arcPoint(nativeMap, arcOptions.getStart(),
                        arcOptions.getEnd(), arcOptions.getRadian());
                LineString lineString = null;
                // With no computed points the arc is still stored, with a null geometry.
                if (arcPoints == null || arcPoints.isEmpty()) {
                    annotation = new Arc(id, properties, lineString);
                } else {
                    List<Point> points = new ArrayList<>();
                    for (LatLng latLng : arcPoints) {
                        // Null points are skipped, so the line may have fewer points than arcPoint
                        // returned.
                        if (latLng == null) {
                            continue;
                        }
                        points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                    }
                    lineString = LineString.fromLngLats(points);
                    annotation = new Arc(id, properties, lineString);
                }

                annotation.setDraggable(arcOptions.isDraggable());

            } else {
                LKMapSDKLog.e("ArcLineManager", "geometry must be applied");
                return null;
            }
            // The feature id is the decimal form of the numeric id, so id 42 becomes "42".
            annotation.setFeatureId(String.valueOf(id));
            // The arc is keyed by its numeric id; updateSource rewrites the source from this map.
            annotations.put(id, annotation);
            super.updateSource();
            // Unchecked cast: a caller expecting a type other than Arc gets a ClassCastException
            // at its own assignment.
            return (T) annotation;
        } else {
            // Returns null both for null options and for options that are not ArcOptions.
            return null;
        }
    }


    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> optionsList) {
        ensureInitialized();
        if (optionsList == null) {
            return null;
        }
        List<Arc> arcs = new ArrayList<>();
        for (Options options : optionsList) {
            if (options != null && options instanceof ArcOptions) {
                // Resolves to create(Options). A null result, when start or end is missing, is
                // still added, so the list can hold nulls.
                Arc line = create(options);
                arcs.add(line);
            }
        }
        // The result has one entry per ArcOptions element; other Options types are skipped without
        // logging.
        return (List<T>) arcs;
    }

    /**
     * The flag is set before super.initializeLayer() runs, so a nested call during initialization
     * returns early. If initialization throws, the flag stays set.
     */
    public final void ensureInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
        super.initializeLayer();
    }

    // Remove线覆盖物入口

    /**
     * Delete a list of arcs from the map.
     * <p>
     * The arcs are going to be deleted from the {@link List<Arc>} provided.
     * </p>
     *
     * @param arcs
     */

    @Override
    public void delete(@Nullable List<? extends Overlay> arcs) {
        // An empty or null list returns without touching the source.
        if (arcs == null || arcs.isEmpty()) {
            return;
        }
        for (Overlay arc : arcs) {
            if (!(arc instanceof Arc)) {
                continue;
            } else {
                // Entries that are not Arcs, or whose ids are not stored, are skipped silently.
                // The source is still updated once after the loop.
                if (!annotations.containsKey(arc.getId())) {
                    continue;
                }
            }
            annotations.remove(arc.getId());
        }
        super.updateSource();
    }

    /**
     * Delete a arc from the map.
     * <p>
     * The arc is going to be deleted from the {@link Arc} provided.
     * </p>
     *
     * @param arc
     */

    @Override
    public void delete(@Nullable Overlay arc) {
        // The source is updated only when an arc was actually removed.
        if (arc == null || !(arc instanceof Arc)) {
            return;
        } else {
            if (!annotations.containsKey(arc.getId())) {
                return;
            }
        }
        annotations.remove(arc.getId());
        super.updateSource();
    }

    // 更新弧线覆盖物入口

    /**
     * Update a list of arcs from the map.
     * <p>
     * The arcs are going to be updated from the {@link List<Arc>} provided.
     * </p>
     *
     * @param arcs
     */
    @Override
    public void update(@Nullable List<? extends Overlay> arcs) {
        if (arcs == null || arcs.isEmpty()) {
            return;
        }
        // Unlike delete, invalid entries here are logged. The source is updated once for the whole
        // list.
        for (Overlay arc : arcs) {
            if (arc == null || !(arc instanceof Arc)) {
                LKMapSDKLog.e("ArcLineManager", "The arc instance is null or wrong type, please check");
                continue;
            } else {
                if (!annotations.containsKey(arc.getId())) {
                    LKMapSDKLog.e("ArcLineManager", "The arc not create already, please create first");
                    continue;
                }
                // Replaces the stored instance with the passed object; ids not already present are
                // never added.
                annotations.put(arc.getId(), arc);
            }
        }
        super.updateSource();
    }

    /**
     * Update a arc from the map.
     * <p>
     * The arc is going to be updated from the {@link Arc} provided.
     * </p>
     *
     * @param arc
     */

    @Override
    public void update(@Nullable Overlay arc) {
        if (arc == null || !(arc instanceof Arc)) {
            LKMapSDKLog.e("ArcLineManager", "The arc instance is null or wrong type, please check");
            return;
        } else {
            if (!annotations.containsKey(arc.getId())) {
                LKMapSDKLog.e("ArcLineManager", "The arc not create already, please create first");
                return;
            }
        }
        // The stored arc is replaced by the passed object under its existing id.
        annotations.put(arc.getId(), arc);
        super.updateSource();
    }
}
