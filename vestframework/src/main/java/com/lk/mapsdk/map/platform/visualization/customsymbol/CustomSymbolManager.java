/*
 * Puts each CustomSymbolOptions on the map as one GeoJSON source and one symbol layer, filed under
 * the options' key ID. add and remove cast the generic options and pass them to addSymbol and
 * removeSymbol. addSymbol stores the generated source and layer IDs in sourceIds and layerIds,
 * which is how removeSymbol and clear find them later. Each icon in the property-icon mappings is
 * registered as a map image under a generated ID. A match expression on the feature property named
 * by the icon key then picks one image per feature. No map work happens until the style is loaded.
 */
package com.lk.mapsdk.map.platform.visualization.customsymbol;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieIconMapping;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomSymbolOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义点位
 */
public class CustomSymbolManager extends BaseVisualizationAnnotationManager {

    /**
     * Holds the source ID generated by the latest addSymbol call; the ID for each key is kept in
     * sourceIds.
     */
    public String sourceId;

    /**
     * 地图图层ids，图例Id对应图层Id
     */
    public final ArrayMap<String, String> layerIds = new ArrayMap<>();
    /**
     * 地图数据源ids，图例Id对应数据源Id
     */
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();

    public CustomSymbolManager(WeakReference map) {
        super(map);

    }

    /**
     * The cast throws ClassCastException if any options type other than CustomSymbolOptions
     * arrives.
     */
    @Override
    public void add(BaseVisualizationOptions options) {
        addSymbol((CustomSymbolOptions) options);
    }

    @Override
    public void remove(BaseVisualizationOptions options) {
        removeSymbol((CustomSymbolOptions) options);
    }

    /**
     * 添加可视化
     *
     * @param options 可视化数据，包括图层id，数据源，源数据，图例样式等
     */
    public void addSymbol(CustomSymbolOptions options) {
        // A null options object, an empty key or an unloaded style each return quietly before any
        // ID is generated.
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

        // 创建数据源SourceId
        sourceId = MapIdCreater.createId("CUSTOM_SYMBOL_SOURCE_ID");
        // Adding the same key again overwrites its earlier entries in both maps, so removeSymbol
        // finds only the newest source and layer.
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        // 检验Source传递是否正确
        boolean sourceCheck = false;
        // Only an inline GeoJSON string is accepted here; with an empty string, no source and no
        // layer are built.
        if (!TextUtils.isEmpty(options.getGeojson())) {
            // 构建Source数据源
            GeoJsonSource geoJsonSource = new GeoJsonSource(this.sourceId,
                    options.getGeojson());
            addSource(geoJsonSource);
            sourceCheck = true;
        }
        if (!sourceCheck) {
            return;
        }

        // 添加Symbol图层
        String layerId = MapIdCreater.createId("CUSTOM_SYMBOL_LAYER_ID");
        layerIds.put(options.getOptionsKeyID(), layerId);
        SymbolLayer symbolLayer = new SymbolLayer(layerId, this.sourceId);
        // The result is null when there are no mappings or no mapping carries an icon.
        Expression.Stop[] stops = getMatchImageExpression(options);
        // The match reads the feature property named by getIconKey(). A value with no stop falls
        // back to the empty image name, and when stops is null every feature gets it.
        // isAllowOverlap() drives both ignore-placement and allow-overlap.
        symbolLayer.withProperties(
                PropertyFactory.iconImage(stops == null ? Expression.literal("") :
                        Expression.match(
                                (Expression.get(options.getIconKey())),
                                Expression.literal(""),
                                stops
                        )
                ),
                PropertyFactory.iconSize(1f),
                PropertyFactory.iconIgnorePlacement(options.isAllowOverlap()),
                PropertyFactory.iconAllowOverlap(options.isAllowOverlap())
        );
        addLayer(symbolLayer);
    }

    /**
     * 设置symbol加载的images，并返回match表达式的stops
     */
    private Expression.Stop[] getMatchImageExpression(CustomSymbolOptions options) {
        // Each mapping's icon bitmap is registered as a map image under a fresh ID. Example:
        // mappings A (icon), B (no icon) and C (icon) register id1 and id2, and the result is
        // stops [A→id1, C→id2].
        Expression.Stop[] stops = null;
        List<String> uuids = null;
        // 判空
        if (options.getPropertieIconMappings() != null
                && !options.getPropertieIconMappings().isEmpty()) {
            if (options.getPropertieIconMappings() != null && !options.getPropertieIconMappings().isEmpty()) {
                uuids = new ArrayList<>();
                for (PropertieIconMapping mapping : options.getPropertieIconMappings()) {
                    if (mapping.getIcon() == null) {
                        continue;
                    }
                    String uuid = MapIdCreater.createId("CUSTOM_SYMBOL_IMAGE_ID");
                    addImage(uuid, mapping.getIcon().getBitmap());
                    uuids.add(uuid);
                }
            }

            if (uuids != null && !uuids.isEmpty()) {
                // 设置可变symbol的match表达式stops
                stops = new Expression.Stop[uuids.size()];
                int count = 0;
                for (PropertieIconMapping mapping : options.getPropertieIconMappings()) {
                    // Stops are paired with images by position: the n-th mapping with an icon gets
                    // the n-th registered image id; mappings without an icon are skipped here too.
                    if (mapping.getIcon() == null) {
                        continue;
                    }
                    stops[count] = Expression.stop(mapping.getIconKey(), uuids.get(count));
                    count++;
                }
            }
        }
        return stops;
    }

    public void clearSymbols() {

    }

    /**
     * 移除自定义点位
     */
    public void removeSymbol(CustomSymbolOptions options) {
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
        String layerId = layerIds.get(options.getOptionsKeyID());
        // ArrayMap.get returns null for a key that was never added, and those nulls go straight to
        // removeLayer and removeSource.
        String sourceId = sourceIds.get(options.getOptionsKeyID());
        // Remove是根据唯一ID定位删除
        removeLayer(layerId);
        removeSource(sourceId);
    }

    @Override
    public void clear() {
        // Every recorded layer is removed before any source, since each layer was built on one of
        // these sources.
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
        // The cast throws ClassCastException for any options type other than CustomSymbolOptions.
        CustomSymbolOptions customSymbolOptions = (CustomSymbolOptions) options;
        // 更新可视化
        clearSymbols();
    }

}
