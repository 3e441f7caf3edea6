/*
 * Draws one GeoJSON source per HeatOptions twice: as a heatmap layer and as a circle layer. The
 * heatmap fades out between zoom 7 and 9 while the circles fade in between zoom 7 and 8, so at low
 * zoom the points show as density and when zoomed in as separate circles. Both layers take each
 * feature's weight from the property named by getWeightKey() and scale it between getMinWeight()
 * and getMaxWeight(). The generated IDs go into three per-key maps so that removeHeatmap and clear
 * can remove both layers and the source.
 */
package com.lk.mapsdk.map.platform.visualization.heatdata;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.heatmapDensity;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.rgb;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.rgba;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.stop;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.zoom;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.options.HeatOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.HeatmapLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

/**
 * 热力图
 */
public class HeatManager extends BaseVisualizationAnnotationManager {
    /**
     * These three fields hold the IDs from the latest addHeatmap call; the per-key maps keep the
     * IDs for every key.
     */
    public String heatLayerId;

    public String circleLayerId;

    public String sourceId;

    /**
     * 地图图层ids，图例Id对应热力图Id
     */
    public final ArrayMap<String, String> heatLayerIds = new ArrayMap<>();


    /**
     * 地图图层ids，图例Id对应非热力图Id
     */
    public final ArrayMap<String, String> circleLayerIds = new ArrayMap<>();

    /**
     * 地图数据源ids，图例Id对应数据源Id
     */
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();


    public HeatManager(WeakReference map) {
        super(map);
    }

    @Override
    public void add(BaseVisualizationOptions options) {
        addHeatmap((HeatOptions) options);
    }

    @Override
    public void remove(BaseVisualizationOptions options) {
        removeHeatmap((HeatOptions) options);
    }

    /**
     * 添加可视化
     *
     * @param options 可视化数据，包括图层id，数据源，源数据，图例样式等
     */
    public void addHeatmap(HeatOptions options) {
        // A null options object, an empty key, having neither GeoJSON nor a URI, an unloaded style
        // or an empty weight key each return before any ID is generated.
        if (options == null) {
            return;
        }
        //热力id
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        // 检验Source传递是否正确
        if (TextUtils.isEmpty(options.getGeojson()) && options.getUri() == null) {
            return;
        }
        // 检测样式是否加载
        if (!isStyleLoaded()) {
            return;
        }
        //热力key
        if (TextUtils.isEmpty(options.getWeightKey())) {
            return;
        }

        // 创建数据源SourceId
        sourceId = MapIdCreater.createId("HEAT_SOURCE_ID");
        sourceIds.put(options.getOptionsKeyID(), sourceId);


        // 使用GeoJson方式
        GeoJsonSource geoJsonSource = null;
        // The URI takes priority over the GeoJSON string here. Since the check above requires one
        // of them, a source is always added.
        if (options.getUri() != null) {
            // 构建Source数据源
            geoJsonSource = new GeoJsonSource(sourceId,
                    options.getUri());
            addSource(geoJsonSource);
        } else if (!TextUtils.isEmpty(options.getGeojson())) {
            // 构建Source数据源
            geoJsonSource = new GeoJsonSource(sourceId,
                    options.getGeojson());
            addSource(geoJsonSource);
        }

        // 添加热力图图层
        heatLayerId = MapIdCreater.createId("HEAT_LAYER_ID");
        heatLayerIds.put(options.getOptionsKeyID(), heatLayerId);

        HeatmapLayer heatmapLayer = new HeatmapLayer(heatLayerId, sourceId);
        // Above zoom 9 the heatmap layer is not drawn, which matches its opacity reaching 0 at
        // zoom 9.
        heatmapLayer.setMaxZoom(9f);
        // Density 0 maps to a fully transparent color, so empty areas stay untinted. Weight runs
        // linearly from 0 at min weight to 1 at max weight: with min 0 and max 100, a value of 50
        // gives 0.5. Intensity rises from 1 at zoom 0 to 3 at zoom 6 (2 at zoom 3). Radius rises
        // from 2 at zoom 0 to 20 at zoom 9 (11 at zoom 4.5). Opacity falls from 1 at zoom 7 to 0
        // at zoom 9 (0.5 at zoom 8).
        heatmapLayer.setProperties(
                PropertyFactory.heatmapColor(
                        interpolate(linear(), heatmapDensity(),
                                Expression.literal(0), rgba(33, 102, 172, 0),
                                Expression.literal(0.2d), rgb(103, 169, 207),
                                Expression.literal(0.4d), rgb(209, 229, 240),
                                Expression.literal(0.6d), rgb(253, 219, 199),
                                Expression.literal(0.8d), rgb(239, 138, 98),
                                Expression.literal(1), rgb(178, 24, 43)
                        )),
                // Increase the heatmap weight based on the weight property
                PropertyFactory.heatmapWeight(
                        interpolate(linear(), get(options.getWeightKey()),
                                Expression.stop(options.getMinWeight(), 0),
                                Expression.stop(options.getMaxWeight(), 1))
                ),
                // Increase the heatmap color weight by zoom level
                // heatmap-intensity is a multiplier on top of heatmap-weight
                PropertyFactory.heatmapIntensity(
                        interpolate(linear(), zoom(),
                                Expression.stop(0, 1),
                                Expression.stop(6, 3)
                        )
                ),
                // Adjust the heatmap radius by zoom level
                PropertyFactory.heatmapRadius(
                        interpolate(linear(), zoom(),
                                Expression.stop(0, 2),
                                Expression.stop(9, 20))
                ),
                // Transition from heatmap to circle layer by zoom level
                PropertyFactory.heatmapOpacity(
                        interpolate(linear(), zoom(),
                                Expression.stop(7, 1),
                                Expression.stop(9, 0)
                        )
                )
        );

        addLayer(heatmapLayer);
        circleLayerId = MapIdCreater.createId("CIRCLE_LAYER_ID");
        circleLayerIds.put(options.getOptionsKeyID(), circleLayerId);

        // 添加热力点位图层
        CircleLayer circleLayer = new CircleLayer(circleLayerId, sourceId);
        // 设置图层属性
        double min = options.getMinWeight();
        // The weight range is split into six equal steps that serve as color stops. Example: min 0
        // and max 60 give step 10 and stops 0, 10, 20, 30, 40, 50. Max itself is not a stop, so
        // weights of 50 and above take the last color.
        double max = options.getMaxWeight();
        // 计算级距
        double step = ((max - min) / 6.0);

        // 定义权重(六个级距)
        double[] count = new double[]{min, min + step,
                min + step * 2, min + step * 3,
                min + step * 4, min + step * 5};

        // At zoom 7 the radius goes from 1 at min weight to 4 at max weight. At zoom 16 it goes
        // from 5 to 50, and zooms in between are interpolated: at zoom 11.5, max weight gives 27.
        // Colors reuse the heatmap palette at the six weight stops. Opacity rises from 0 at zoom 7
        // to 1 at zoom 8.
        circleLayer.setProperties(
                // Size circle radius by weight and zoom level
                PropertyFactory.circleRadius(
                        interpolate(linear(), zoom(),
                                Expression.literal(7), interpolate(linear(), get(options.getWeightKey()),
                                        stop(options.getMinWeight(), 1),
                                        stop(options.getMaxWeight(), 4)
                                ),
                                Expression.literal(16), interpolate(linear(), get(options.getWeightKey()),
                                        stop(options.getMinWeight(), 5),
                                        stop(options.getMaxWeight(), 50)
                                )
                        )
                ),
                // Color circle by weight
                PropertyFactory.circleColor(
                        interpolate(linear(), get(options.getWeightKey()),
                                Expression.literal(count[0]), rgba(33, 102, 172, 0),

                                Expression.literal(count[1]),
                                rgb(103, 169, 207),

                                Expression.literal(count[2]),
                                rgb(209, 229, 240),

                                Expression.literal(count[3]),
                                rgb(253, 219, 199),

                                Expression.literal(count[4]),
                                rgb(239, 138, 98),

                                Expression.literal(count[5]),
                                rgb(178, 24, 43)
                        )
                ),

                // Transition from heatmap to circle layer by zoom level
                PropertyFactory.circleOpacity(
                        interpolate(linear(), zoom(),
                                Expression.stop(7, 0),
                                Expression.stop(8, 1)
                        )
                ),
                PropertyFactory.circleStrokeColor("white"),
                PropertyFactory.circleStrokeWidth(1f)
        );
        // The circle layer is placed below the heatmap added above, so between zoom 7 and 9, where
        // both are visible, the heatmap draws on top.
        addLayerBelow(circleLayer, heatLayerId);
    }

    public void clearHeatmaps() {

    }

    /**
     * 移除热力图
     */
    public void removeHeatmap(HeatOptions options) {
        // 判空
        if (options == null) {
            return;
        }

        // 点位Id是否存在
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }

        // 检测样式是否加载
        if (!isStyleLoaded()) {
            return;
        }

        // 根据唯一id删除
        String heatLayerId = heatLayerIds.get(options.getOptionsKeyID());
        String circleLayerId = circleLayerIds.get(options.getOptionsKeyID());
        // A key that was never added yields null IDs, and these nulls go to the remove calls
        // unchanged.
        String sourceId = sourceIds.get(options.getOptionsKeyID());

        // Remove是根据唯一ID定位删除
        removeLayer(heatLayerId);
        removeLayer(circleLayerId);
        removeSource(sourceId);
    }

    @Override
    public void clear() {
        // Both layer maps are removed before the sources that those layers were built on.
        if (!isStyleLoaded()) {
            return;
        }

        // 集中删除
        removeLayers(heatLayerIds);
        removeLayers(circleLayerIds);
        removeSources(sourceIds);
    }

    /**
     * 更新可视化效果
     *
     * @param options 新的可视化效果
     */
    @Override
    public void update(BaseVisualizationOptions options) {
        // The cast throws ClassCastException for any options type other than HeatOptions.
        HeatOptions heatOptions = (HeatOptions) options;
        // 更新可视化
        clearHeatmaps();
    }

}
