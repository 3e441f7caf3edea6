/*
 * Manages a dynamic line overlay on the map. add creates two GeoJSON sources with no data, one for
 * track points and one for the line itself. add, remove and update each cast their argument to
 * DynamicLineOptions, so any other options type throws ClassCastException.
 */
package com.lk.mapsdk.map.platform.visualization.dynamicline;

import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 高亮线条
 */
public class DynamicLineManager extends BaseVisualizationAnnotationManager {

    public DynamicLineManager(WeakReference map) {
        super(map);

        new ArrayList<>();
    }

    public void onDestroyOptions() {

    }

    public void onClearOptions() {

    }

    /**
     * The source IDs are fixed strings, so each call adds sources under the same two IDs rather
     * than fresh ones.
     */
    public void addSources() {
        // 轨迹点位 Source
        GeoJsonSource geoJsonSourcePoint = new GeoJsonSource("dot-source-id");
        addSource(geoJsonSourcePoint);

        // 轨迹Source
        GeoJsonSource geoJsonSourceLine = new GeoJsonSource("line-source-id");
        addSource(geoJsonSourceLine);
    }

    @Override
    public void add(BaseVisualizationOptions options) {
        // The options object is only cast here; none of its fields are read.
        DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
        addSources();
    }

    @Override
    public void remove(BaseVisualizationOptions options) {
        DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
        onDestroyOptions();
    }

    @Override
    public void clear() {

    }

    @Override
    public void update(BaseVisualizationOptions options) {
        DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
        onClearOptions();
    }
}
