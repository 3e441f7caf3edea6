/*
 * Puts each FillExtrusionOptions on the map as a GeoJSON source plus an extruded polygon layer.
 * The layer's color, opacity and height come from the options. An inline GeoJSON string is used
 * first, and a URI only when there is no string. The generated IDs are stored per key in sourceIds
 * and layerIds so that removeExtrusion and clear can find them. Every public path returns early
 * when the style is not loaded.
 */
package com.lk.mapsdk.map.platform.visualization.fillextrusion;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.options.FillExtrusionOptions;
import com.lk.mapsdk.map.platform.style.layers.FillExtrusionLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

/**
 * 3D多边形
 */
public class FillExtrusionManager extends BaseVisualizationAnnotationManager {
    /**
     * layerId and sourceId hold the IDs generated by the latest addExtrusion call; the per-key
     * copies live in the maps.
     */
    public String layerId;

    public String sourceId;

    /**
     * 地图图层ids，图例Id对应图层Id
     */
    public final ArrayMap<String, String> layerIds = new ArrayMap<>();

    /**
     * 地图数据源ids，图例Id对应数据源Id
     */
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();

    public FillExtrusionManager(WeakReference map) {
        super(map);
    }

    @Override
    public void add(BaseVisualizationOptions options) {
        addExtrusion((FillExtrusionOptions) options);
    }

    @Override
    public void remove(BaseVisualizationOptions options) {
        removeExtrusion((FillExtrusionOptions) options);
    }

    /**
     * 添加可视化
     *
     * @param options 可视化数据，包括图层id，数据源，源数据，图例样式等
     */
    public void addExtrusion(FillExtrusionOptions options) {
        if (options == null) {
            return;
        }
        // 检测样式是否加载
        if (!isStyleLoaded()) {
            return;
        }

        String uuid = options.getOptionsKeyID();
        // 点位Id是否存在
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }

        // 创建数据源SourceId
        sourceId = MapIdCreater.createId("FILL_EXTRUSION_SOURCE_ID");
        sourceIds.put(uuid, sourceId);

        // 使用GeoJson方式
        GeoJsonSource geoJsonSource = null;
        // When both a GeoJSON string and a URI are set, the string wins. With neither, the method
        // returns and no layer is built.
        if (!TextUtils.isEmpty(options.getGeojson())) {
            // 构建Source数据源
            geoJsonSource = new GeoJsonSource(sourceId,
                    options.getGeojson());
        } else if (options.getURI() != null) {
            // 构建Source数据源
            geoJsonSource = new GeoJsonSource(sourceId,
                    options.getURI());
        }

        if (geoJsonSource == null) {
            return;
        }
        sourceIds.put(uuid, sourceId);
        // 添加Source
        addSource(geoJsonSource);

        // 添加3D多边形图层
        layerId = MapIdCreater.createId("FILL_EXTRUSION_LAYER_ID");
        layerIds.put(uuid, layerId);

        FillExtrusionLayer fillExtrusionLayer = new FillExtrusionLayer(layerId, sourceId);
        // Color, opacity and height are single constant values, so every polygon from this source
        // is extruded the same way.
        fillExtrusionLayer.withProperties(
                PropertyFactory.fillExtrusionColor(toColorInt(options.getFillColor())),
                PropertyFactory.fillExtrusionOpacity(options.getOpacity()),
                PropertyFactory.fillExtrusionHeight(options.getHeight())
        );
        addLayer(fillExtrusionLayer);

    }

    public void clearExtrusions() {

    }

    /**
     * 移除3D多边形
     */
    public void removeExtrusion(FillExtrusionOptions options) {
        // 判空
        if (options == null) {
            return;
        }

        // 检测样式是否加载
        if (!isStyleLoaded()) {
            return;
        }

        String uuid = options.getOptionsKeyID();
        // 点位Id是否存在
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        // 根据唯一id删除
        String layerId = layerIds.get(uuid);
        // A key that was never added yields null IDs, and these are passed on to removeLayer and
        // removeSource.
        String sourceId = sourceIds.get(uuid);
        // Remove是根据唯一ID定位删除
        removeLayer(layerId);
        removeSource(sourceId);
    }

    @Override
    public void clear() {
        // Layers are removed before sources, since each layer was built on one of the recorded
        // sources.
        if (!isStyleLoaded()) {
            return;
        }

        // 集中删除
        removeLayers(layerIds);
        removeSources(sourceIds);
    }

    /**
     * 更新可视化效果
     *
     * @param options 新的可视化效果
     */
    @Override
    public void update(BaseVisualizationOptions options) {
        // The cast throws ClassCastException for any options type other than FillExtrusionOptions.
        FillExtrusionOptions fillExtrusionOptions = (FillExtrusionOptions) options;
        // 更新可视化
        clearExtrusions();
    }


}
