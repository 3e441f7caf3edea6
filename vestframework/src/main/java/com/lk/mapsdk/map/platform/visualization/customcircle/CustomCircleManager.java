/*
 * Draws circles for the features of a caller-supplied GeoJSON string and colors each one by
 * matching a feature property against a list of color mappings. Each add creates one source and
 * one circle layer and records their ids under the options key in sourceIds and layerIds. Remove
 * uses those maps to take one object off the map, and clear uses them to take off all of them.
 */
package com.lk.mapsdk.map.platform.visualization.customcircle;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorStringMapping;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomCircleOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

/**
 * 自定义圆形绘制管理者
 */
public class CustomCircleManager extends BaseVisualizationAnnotationManager {

    public final ArrayMap<String, String> layerIds = new ArrayMap<>();
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();
    /**
     * Overwritten on each add; removeCustomCircle uses a local variable of the same name rather
     * than this field.
     */
    public String sourceId;

    public CustomCircleManager(WeakReference map) {
        super(map);
    }

    @Override
    public void add(BaseVisualizationOptions baseVisualizationOptions) {
        addCustomCircle((CustomCircleOptions) baseVisualizationOptions);
    }

    @Override
    public void remove(BaseVisualizationOptions baseVisualizationOptions) {
        removeCustomCircle((CustomCircleOptions) baseVisualizationOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseVisualizationOptions) {
        final CustomCircleOptions options = (CustomCircleOptions) baseVisualizationOptions;
        resetState();
    }

    public void addCustomCircle(CustomCircleOptions options) {
        if (options == null) {
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        // The source id is recorded before the GeoJSON check below, so a key with empty GeoJSON
        // keeps an entry in sourceIds but gets no source or layer.
        sourceId = MapIdCreater.createId("CUSTOM_CIRCLE_SOURCE_ID");
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        boolean hasSource = false;
        if (!TextUtils.isEmpty(options.getGeojson())) {
            GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId, options.getGeojson());
            addSource(geoJsonSource);
            hasSource = true;
        }
        if (!hasSource) {
            return;
        }

        String layerId = MapIdCreater.createId("CUSTOM_CIRCLE_LAYER_ID");
        layerIds.put(options.getOptionsKeyID(), layerId);
        CircleLayer circleLayer = new CircleLayer(layerId, sourceId);
        // one stop per mapped color key, or a single stop with the fill color
        Expression.Stop[] stops;
        // Each mapping becomes a match stop from its color key value to its fill color; e.g.
        // mappings "a" to red and "b" to blue give two stops.
        if (options.getMappings() != null && !options.getMappings().isEmpty()) {
            stops = new Expression.Stop[options.getMappings().size()];
            int index = 0;
            for (PropertieColorStringMapping mapping : options.getMappings()) {
                stops[index] = Expression.stop(mapping.getColorKey(), Expression.color(toColorInt(mapping.getFillColor())));
                index++;
            }
        } else {
            // The fallback matches only the value 1 and maps it to the same fill color that the
            // match uses as its default, so every feature gets the fill color.
            stops = new Expression.Stop[]{Expression.stop(1, Expression.color(toColorInt(options.getFillColor())))};
        }
        // The match reads the property named by getColorKey from each feature. With the stops
        // above, a feature whose property is "a" is drawn red, while one whose value matches no
        // stop, or which lacks the property, falls back to the fill color.
        circleLayer.withProperties(
                PropertyFactory.circleOpacity(options.getOpacity()),
                PropertyFactory.circleColor(
                        Expression.match(
                                Expression.get(options.getColorKey()),
                                Expression.color(toColorInt(options.getFillColor())),
                                stops
                        )
                ),
                PropertyFactory.circleRadius(options.getRadius())
        );
        addLayer(circleLayer);
    }

    public void removeCustomCircle(CustomCircleOptions options) {
        if (options == null) {
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        // The ids come from the maps filled by addCustomCircle; the layer is removed before the
        // source it draws from.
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
        removeLayers(layerIds);
        removeSources(sourceIds);
    }

    public void resetState() {
    }
}
