/*
 * Draws one line per options object, built from a GeoJSON string or, failing that, from a list of
 * coordinates, and colors it with a gradient along its length. Each add creates a source with line
 * metrics and one line layer, and records their ids in sourceIds and layerIds under the options
 * key. Remove looks up one key's ids, and clear removes every recorded id. The sourceId field is
 * shared and is replaced by each add.
 */
package com.lk.mapsdk.map.platform.visualization.customline;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorIntMapping;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomLineOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomLineManager extends BaseVisualizationAnnotationManager {

    public String sourceId;
    public final ArrayMap<String, String> layerIds = new ArrayMap<>();
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();

    public CustomLineManager(WeakReference map) {
        super(map);
    }

    @Override
    public void add(BaseVisualizationOptions baseVisualizationOptions) {
        addCustomLine((CustomLineOptions) baseVisualizationOptions);
    }

    @Override
    public void remove(BaseVisualizationOptions baseVisualizationOptions) {
        removeCustomLine((CustomLineOptions) baseVisualizationOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseVisualizationOptions) {
        final CustomLineOptions options = (CustomLineOptions) baseVisualizationOptions;
        resetState();
    }

    public void addCustomLine(CustomLineOptions options) {
        if (options == null) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        // Recorded before checking for data, so if both the GeoJSON and the points are empty, the
        // key keeps a source id entry while no source or layer is added.
        sourceId = MapIdCreater.createId("CUSTOM_LINE_SOURCE_ID");
        sourceIds.put(options.getOptionsKeyID(), sourceId);

        boolean hasSource = false;
        // GeoJSON text takes priority; the point list is only used when the string is null or
        // empty.
        if (!TextUtils.isEmpty(options.getGeojson())) {
            // Line metrics are turned on because the layer's lineGradient interpolates over
            // lineProgress, which depends on them.
            GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId,
                    options.getGeojson(),
                    new GeoJsonOptions().withLineMetrics(true));
            addSource(geoJsonSource);
            hasSource = true;
        } else if (options.getPoints() != null && !options.getPoints().isEmpty()) {
            List<LatLng> points = options.getPoints();
            List<Point> list = null;
            if (points != null && !points.isEmpty()) {
                list = new ArrayList<>();
                for (LatLng item : points) {
                    // Longitude comes first in GeoJSON positions, so each LatLng is passed in
                    // reverse order.
                    list.add(Point.fromLngLat(item.getLongitude(), item.getLatitude()));
                }
            }
            // All points form a single LineString feature, drawn in list order as one connected
            // line.
            FeatureCollection featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(list)));
            GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId,
                    featureCollection,
                    new GeoJsonOptions().withLineMetrics(true));
            addSource(geoJsonSource);
            hasSource = true;
        }
        if (!hasSource) {
            return;
        }

        float opacity = options.getOpacity();
        int color = options.getColor();
        float width = options.getWidth();
        String lineCap = options.getLineCap();
        String lineJoin = options.getLineJoin();

        String layerId = MapIdCreater.createId("CUSTOM_LINE_LAYER_ID");
        layerIds.put(options.getOptionsKeyID(), layerId);
        LineLayer lineLayer = new LineLayer(layerId, sourceId);
        // gradient stops along the line progress
        Expression.Stop[] stops;
        // Each mapping's color key is used as a position along the line, where lineProgress runs
        // from 0 at the start to 1 at the end; e.g. stops 0 to red and 1 to blue make the middle
        // of the line a blend of the two.
        if (options.getMappings() != null && !options.getMappings().isEmpty()) {
            stops = new Expression.Stop[options.getMappings().size()];
            int index = 0;
            for (PropertieColorIntMapping mapping : options.getMappings()) {
                stops[index] = Expression.stop(mapping.getColorKey(), Expression.color(toColorInt(mapping.getFillColor())));
                index++;
            }
        } else {
            // Without mappings, the gradient has a single stop at progress 0 with the value 0.
            stops = new Expression.Stop[]{Expression.stop(0, 0)};
        }
        // Both lineColor and lineGradient are set here; the gradient interpolates linearly between
        // the stops built above.
        lineLayer.withProperties(
                // color of the lines
                PropertyFactory.lineColor(Expression.color(toColorInt(color))),
                // size of the lines
                PropertyFactory.lineWidth(width),
                // the type of stroke on the ends
                PropertyFactory.lineCap(lineCap),
                // the type of when two line meet
                PropertyFactory.lineJoin(lineJoin),
                // the opacity of the lines
                PropertyFactory.lineOpacity(opacity),
                // horizontal and vertical offset
                PropertyFactory.lineTranslate(new Float[]{0.0f, 0.0f}),
                // set initial visibility
                PropertyFactory.visibility("visible"),
                // sets the color along the gradient
                PropertyFactory.lineGradient(
                        Expression.interpolate(
                                Expression.linear(),
                                Expression.lineProgress(),
                                stops
                        )
                )
        );
        addLayer(lineLayer);
    }

    public void removeCustomLine(CustomLineOptions options) {
        if (options == null) {
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        // Uses the ids that addCustomLine recorded for this key; the layer is removed before its
        // source.
        String layerId = layerIds.get(options.getOptionsKeyID());
        String sourceId = sourceIds.get(options.getOptionsKeyID());
        removeLayer(layerId);
        removeSource(sourceId);
    }

    @Override
    public void clear() {
        if (!isStyleLoaded()) {
            return;
        }
        // Removes every layer and source recorded in the maps, across all options keys.
        removeLayers(layerIds);
        removeSources(sourceIds);
    }

    public void resetState() {
    }
}
