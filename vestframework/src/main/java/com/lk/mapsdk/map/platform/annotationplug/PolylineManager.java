/*
 * Manages line annotations on a map style. It turns PolylineOptions or GeoJSON LineString features
 * into Polyline objects, keeps them in the inherited annotations map keyed by a numeric id, and
 * pushes the whole set to the source through updateSource after each create, update or delete.
 * Each polyline's look lives in a JsonObject of per-feature properties, and applyProperties binds
 * each of those keys to the line layer as a data-driven expression once. The setLineXxx methods
 * instead apply constant values to the whole layer. Pattern bitmaps are registered as style images
 * under generated ids, tracked per polyline and removed on delete.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolylineManager extends AnnotationManager {

    /** 线的连接方式 */
    public static final String PROPERTY_LINE_JOIN = "line-join";

    /** 线的透明度 */
    public static final String PROPERTY_LINE_OPACITY = "line-opacity";

    /** 线的颜色 */
    public static final String PROPERTY_LINE_COLOR = "line-color";

    /** 线的宽度 */
    public static final String PROPERTY_LINE_WIDTH = "line-width";

    /** 线的间隔 */
    public static final String PROPERTY_LINE_GAP_WIDTH = "line-gap-width";

    /** 线的偏移 */
    public static final String PROPERTY_LINE_OFFSET = "line-offset";

    /** 线的模糊 */
    public static final String PROPERTY_LINE_BLUR = "line-blur";

    /** 根据有序的纵横比例值切换样条块数和间隔数 */
    public static final String PROPERTY_LINE_DASHARRAY = "line-dasharray";

    /** 线的图案 */
    public static final String PROPERTY_LINE_PATTERN = "line-pattern";

    /** 是否拖动 */
    public static final String PROPERTY_IS_DRAGGABLE = "is-draggable";

    /**
     * Maps a polyline id to the style image id its pattern bitmap is registered under; only
     * polylines with a pattern get an entry. ConcurrentHashMap rejects null values, so every put
     * here is guarded by a TextUtils.isEmpty check or goes through computeIfAbsent with a freshly
     * created id.
     */
    public Map<Long, String> polylineImageIds = new ConcurrentHashMap<>();

    /**
     * Scratch value shared between create and buildPolyline. Create resets it to null for each
     * option and sets it when the option has a pattern, and buildPolyline copies it into the
     * feature's line-pattern property. A direct buildPolyline call reuses whatever the last create
     * left here.
     */
    public String patternImageId;

    /**
     * Guards initializeLayer so it runs once until onDestroy sets this back to false, after which
     * the next create initializes the layer again.
     */
    public boolean layerInitialized = false;



    @UiThread
    public PolylineManager(@NonNull NativeMap nativeMap, @NonNull Style style) {
        super(nativeMap, style,
                new LineElementProvider(),
                null, null);
    }

    /**
     * Copies the option values into a fresh JsonObject that becomes the polyline's feature
     * properties: every data-driven key except line-dasharray, plus no is-draggable entry. A null
     * geometry is logged and yields null, which both create methods treat as a rejected option.
     */
    public final Polyline buildPolyline(long id, PolylineOptions options){
        if(options.getGeometry() == null){
            LKMapSDKLog.e("LineManager", "geometry field is required");
            return null;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(PROPERTY_LINE_JOIN, options.getJoin());
        // Colour is stored as an rgba string, the same form create(FeatureCollection) parses with
        // rgbaToColor.
        jsonObject.addProperty(PROPERTY_LINE_COLOR, ColorUtils.colorToRgbaString(options.getColor()));
        jsonObject.addProperty(PROPERTY_LINE_OPACITY, options.getOpacity());
        jsonObject.addProperty(PROPERTY_LINE_WIDTH, options.getWidth());
        jsonObject.addProperty(PROPERTY_LINE_GAP_WIDTH, options.getGapWidth());
        jsonObject.addProperty(PROPERTY_LINE_OFFSET, options.getOffset());
        jsonObject.addProperty(PROPERTY_LINE_BLUR, options.getBlur());
        // Gson's addProperty stores a null String as JsonNull, so with patternImageId null this
        // key is JsonNull and applyProperties will not bind the pattern on account of this
        // feature.
        jsonObject.addProperty(PROPERTY_LINE_PATTERN, patternImageId);
        Polyline polyline = new Polyline(id, jsonObject, options.getGeometry());
        // Draggability is kept on the Polyline object itself, not in its JsonObject, so it never
        // reaches the layer.
        polyline.setDraggable(options.isDraggable());
        return polyline;
    }

    @UiThread
    public List<Polyline> create(@NonNull String geoJson) {
        return create(FeatureCollection.fromJson(geoJson));
    }

    @UiThread
    public List<Polyline> create(@NonNull FeatureCollection collection) {
        // create(List) calls this again; the layerInitialized flag makes that second call do
        // nothing.
        ensureLayerInitialized();
        List<Feature> features = collection.features();
        List<PolylineOptions> options = new ArrayList<>();
        // A collection without a features list leaves options empty, so the result is an empty
        // list after an updateSource, not null.
        if(features != null) {
            for (Feature feature : features) {
                PolylineOptions option = null;
                Geometry geometry = feature.geometry();
                if(geometry == null){
                    LKMapSDKLog.e("LineManager", "Geometry is null, must be applied");
                } else if (feature.geometry() instanceof LineString) {
                    option = new PolylineOptions();
                    option.setGeometry((LineString) feature.geometry());
                    if(feature.hasProperty(PROPERTY_LINE_JOIN)){
                        // A value Gson cannot convert, such as a non-numeric string for
                        // line-width, throws from these getters and aborts the whole call before
                        // any polyline is created.
                        option.join(feature.getProperty(PROPERTY_LINE_JOIN).getAsString());
                    }
                    if(feature.hasProperty(PROPERTY_LINE_OPACITY)){
                        option.opacity(feature.getProperty(PROPERTY_LINE_OPACITY).getAsFloat());
                    }
                    if(feature.hasProperty(PROPERTY_LINE_COLOR)){
                        option.color(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_LINE_COLOR).getAsString()));
                    }
                    if(feature.hasProperty(PROPERTY_LINE_WIDTH)){
                        option.width(feature.getProperty(PROPERTY_LINE_WIDTH).getAsFloat());
                    }
                    if(feature.hasProperty(PROPERTY_LINE_GAP_WIDTH)){
                        option.gapWidth(feature.getProperty(PROPERTY_LINE_GAP_WIDTH).getAsFloat());
                    }
                    if(feature.hasProperty(PROPERTY_LINE_OFFSET)){
                        option.offset(feature.getProperty(PROPERTY_LINE_OFFSET).getAsFloat());
                    }
                    if(feature.hasProperty(PROPERTY_LINE_BLUR)){
                        option.blur(feature.getProperty(PROPERTY_LINE_BLUR).getAsFloat());
                    }
                    if(feature.hasProperty(PROPERTY_IS_DRAGGABLE)){
                        // is-draggable is read only here; buildPolyline never writes it back into
                        // the feature properties.
                        option.setDraggable(feature.getProperty(PROPERTY_IS_DRAGGABLE).getAsBoolean());
                    }
                }
                if(option != null){
                    options.add(option);
                }
            }

        }
        // Patterns are not read from features, so polylines made from GeoJSON have no image id
        // until an update supplies a pattern.
        return create(options);
    }

    @Override
    public void delete(Overlay overlay) {
        // Null overlays, non-Polylines and ids not in annotations are ignored without a log and
        // without a source update.
        if(overlay != null && overlay instanceof Polyline){
            long id = overlay.getId();
            if(!annotations.containsKey(id)){
                return;
            }
            // The pattern image is removed from the style and its map entry dropped before the
            // annotation goes, so the image does not outlive its polyline.
            String imageId = polylineImageIds.get(id);
            if(!TextUtils.isEmpty(imageId)){
                style.removeImage(imageId);
                polylineImageIds.remove(id);
            }
            annotations.remove(id);
            super.updateSource();
        }
    }

    @Override
    public void delete(List<? extends Overlay> annotations) {
        // Removals only touch the maps inside the loop; updateSource runs once afterwards, and not
        // at all for a null or empty list.
        if(annotations != null && !annotations.isEmpty()) {
            for (Overlay overlay : annotations) {
                if(overlay != null && overlay instanceof Polyline){
                    long id = overlay.getId();
                    if(!this.annotations.containsKey(id)){
                        continue;
                    }
                    String imageId = polylineImageIds.get(id);
                    if(!TextUtils.isEmpty(imageId)){
                        style.removeImage(imageId);
                        polylineImageIds.remove(id);
                    }
                    this.annotations.remove(id);
                }
            }
            super.updateSource();
        }
    }

    @Override
    public void update(Overlay overlay) {
        // Only an id already in annotations can be updated. The stored object is replaced by the
        // one passed in, so a different Polyline instance with the same id takes over that slot.
        if(overlay != null && overlay instanceof Polyline){
            Polyline polyline = (Polyline) overlay;
            long id = polyline.getId();
            if(!this.annotations.containsKey(id)){
                LKMapSDKLog.e("LineManager", "The polyline not create already, please create first");
                return;
            }
            this.annotations.put(id, overlay);

            BitmapDescriptor pattern = polyline.getPattern();
            // The bitmap is re-registered under the image id the feature references, a new one for
            // a polyline that had no pattern, as create gives one. The old image is removed first so
            // addImage does not meet an existing id.
            if(pattern != null){
                String imageId = polylineImageIds.computeIfAbsent(id, key -> MapIdCreater.createId("lk_polyline_image_id_"));
                polyline.jsonObject.addProperty(PROPERTY_LINE_PATTERN, imageId);
                style.removeImage(imageId);
                style.addImage(imageId, pattern.getBitmap());
            }
            // Runs whether or not there is a pattern, so property and geometry changes on the
            // polyline reach the source.
            super.updateSource();
        }else{
            LKMapSDKLog.e("LineManager", "Polyline is null or wrong type, please check");
        }
    }

    @Override
    public void update(List<? extends Overlay> annotations) {
        // Unknown ids and wrong types are logged and skipped; one updateSource covers every
        // accepted polyline, and none runs for a null or empty list.
        if(annotations != null && !annotations.isEmpty()) {
            for (Overlay overlay : annotations) {
                if(overlay != null && overlay instanceof Polyline){
                    Polyline polyline = (Polyline) overlay;
                    long id = polyline.getId();
                    if(!this.annotations.containsKey(id)){
                        LKMapSDKLog.e("LineManager", "The polyline not create already, please create first");
                        continue;
                    }
                    this.annotations.put(id, overlay);

                    BitmapDescriptor pattern = polyline.getPattern();
                    // The pattern is re-registered under the polyline's image id, as in the single
                    // update.
                    if(pattern != null){
                        String imageId = polylineImageIds.computeIfAbsent(id, key -> MapIdCreater.createId("lk_polyline_image_id_"));
                        polyline.jsonObject.addProperty(PROPERTY_LINE_PATTERN, imageId);
                        style.removeImage(imageId);
                        style.addImage(imageId, pattern.getBitmap());
                    }
                }else{
                    LKMapSDKLog.e("LineManager", "Polyline is null or wrong type, please check");
                }
            }
            super.updateSource();
        }
    }

    @Override
    public void resetProperties() {
        // Setting every data-driven flag to false makes applyProperties bind each property to the
        // layer again the next time it sees a value. is-draggable has no flag because it never
        // becomes a layer property.
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_JOIN, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_OPACITY, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_COLOR, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_WIDTH, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_GAP_WIDTH, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_OFFSET, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_BLUR, false);
        dataDrivenPropertyUsageMap.put(PROPERTY_LINE_PATTERN, false);
    }

    /**
     * The flag is set before initializeLayer runs, so a call that re-enters this method during
     * initialization does not start it a second time.
     */
    public final void ensureLayerInitialized() {
        if (!layerInitialized) {
            layerInitialized = true;
            super.initializeLayer();
        }
    }

    @Override
    public void onDestroy() {
        // Only the flag and the local id map are reset; no style.removeImage call is made here and
        // annotations is left as it is.
        layerInitialized = false;
        if((polylineImageIds != null && !polylineImageIds.isEmpty())){
            polylineImageIds.clear();
        }
    }

    /**
     * Each data-driven property is bound to the layer once, the first time a feature carries a
     * non-JsonNull value for it. After that, dataDrivenPropertyUsageMap keeps setProperties from running
     * again until resetProperties sets the flag back to false. dataDrivenPropertyUsageMap must already hold
     * every key here, or the equals call throws.
     */
    @Override
    public void applyProperties(JsonObject properties) {
        // An absent key makes properties.get return null, and null instanceof JsonNull is false,
        // so a missing key passes this test like a real value; only an explicit JsonNull skips the
        // binding. Example: a polyline without pattern has line-pattern as JsonNull, so
        // linePattern stays unbound until a patterned polyline is applied.
        if((properties !=null && properties.size() != 0)) {
            if (!(properties.get(PROPERTY_LINE_JOIN) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_JOIN).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_JOIN, true);
                // Expression.get reads the named key from each feature's properties, so after this
                // single call every polyline draws with its own line-join value.
                layer.setProperties(PropertyFactory.lineJoin(Expression.get(PROPERTY_LINE_JOIN)));
            }
            if (!(properties.get(PROPERTY_LINE_OPACITY) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_OPACITY).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_OPACITY, true);
                layer.setProperties(PropertyFactory.lineOpacity(Expression.get(PROPERTY_LINE_OPACITY)));
            }
            if (!(properties.get(PROPERTY_LINE_COLOR) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_COLOR).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_COLOR, true);
                layer.setProperties(PropertyFactory.lineColor(Expression.get(PROPERTY_LINE_COLOR)));
            }
            if (!(properties.get(PROPERTY_LINE_WIDTH) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_WIDTH).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_WIDTH, true);
                layer.setProperties(PropertyFactory.lineWidth(Expression.get(PROPERTY_LINE_WIDTH)));
            }
            if (!(properties.get(PROPERTY_LINE_GAP_WIDTH) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_GAP_WIDTH).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_GAP_WIDTH, true);
                layer.setProperties(PropertyFactory.lineGapWidth(Expression.get(PROPERTY_LINE_GAP_WIDTH)));
            }
            if (!(properties.get(PROPERTY_LINE_OFFSET) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_OFFSET).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_OFFSET, true);
                layer.setProperties(PropertyFactory.lineOffset(Expression.get(PROPERTY_LINE_OFFSET)));
            }
            if (!(properties.get(PROPERTY_LINE_BLUR) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_BLUR).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_BLUR, true);
                layer.setProperties(PropertyFactory.lineBlur(Expression.get(PROPERTY_LINE_BLUR)));
            }
            if (!(properties.get(PROPERTY_LINE_PATTERN) instanceof JsonNull) &&
                    dataDrivenPropertyUsageMap.get(PROPERTY_LINE_PATTERN).equals(false)) {
                dataDrivenPropertyUsageMap.put(PROPERTY_LINE_PATTERN, true);
                // The expression yields the image id stored per feature, which must name an image
                // already added to the style under that id.
                layer.setProperties(PropertyFactory.linePattern(Expression.get(PROPERTY_LINE_PATTERN)));
            }
        }
    }

    @Override
    public <T extends Overlay> T create(Options option) {
        // Order matters here: the pattern image is registered and patternImageId set before
        // buildPolyline, which copies that id into the feature properties.
        ensureLayerInitialized();
        if(option != null && option instanceof PolylineOptions){
            PolylineOptions options = (PolylineOptions) option;
            // setLineDasharray applies to the whole layer, so one dotted option gives every line a
            // 1,1 dash, and a later option that is not dotted does not undo it.
            if(options.isDottedLine()) {
                setLineDasharray(new Float[]{1.0f, 1.0f});
            }
            // Reset on every call so an option without a pattern does not inherit the image id
            // from the previous create.
            patternImageId = null;
            BitmapDescriptor pattern = options.getPattern();
            if(pattern != null){
                patternImageId = MapIdCreater.createId("lk_polyline_image_id_");
                style.addImage(patternImageId, pattern.getBitmap());
            }
            // The same numeric id keys annotations and polylineImageIds and, as a decimal string,
            // is the feature id.
            long id = MapIdCreater.getId();
            Polyline polyline = buildPolyline(id, options);
            // A null result means buildPolyline rejected the option for its missing geometry.
            if(polyline == null){
                return null;
            }
            polyline.setDraggable(options.isDraggable());
            // The feature id is the decimal string of the numeric id, so the source feature and
            // the annotations key stay matched.
            polyline.setFeatureId(String.valueOf(id));
            // An entry is recorded only when an image was added, which is what lets delete remove
            // that image later.
            if(!TextUtils.isEmpty(patternImageId)) {
                polylineImageIds.put(id, patternImageId);
            }
            // The polyline is stored before updateSource so the rebuilt source includes the new
            // feature.
            annotations.put(id, polyline);
            super.updateSource();
            return (T)polyline;
        }else{
            return null;
        }
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        ensureLayerInitialized();
        // A null list returns null after the layer has already been initialized, while an empty
        // list returns an empty list after an updateSource.
        if(options == null){
            return null;
        }
        List<T> polylines = new ArrayList<>();
        for (Options option : options) {
            if(option != null && option instanceof PolylineOptions){
                PolylineOptions polylineOptions = (PolylineOptions) option;
                // Same layer-wide dash as in the single create; any dotted option in the batch
                // dashes all lines.
                if(polylineOptions.isDottedLine()) {
                    setLineDasharray(new Float[]{1.0f, 1.0f});
                }
                patternImageId = null;
                BitmapDescriptor pattern = polylineOptions.getPattern();
                if(pattern != null){
                    patternImageId = MapIdCreater.createId("lk_polyline_image_id_");
                    style.addImage(patternImageId, pattern.getBitmap());
                }
                long id = MapIdCreater.getId();
                Polyline polyline = buildPolyline(id, polylineOptions);
                if(polyline == null){
                    // A rejected option is skipped and the remaining options are still processed.
                    continue;
                }
                polyline.setDraggable(polylineOptions.isDraggable());
                polyline.setFeatureId(String.valueOf(id));
                if(!TextUtils.isEmpty(patternImageId)) {
                    polylineImageIds.put(id, patternImageId);
                }
                annotations.put(id, polyline);
                polylines.add((T)polyline);
            }
        }
        // One source update for the whole batch, after every accepted polyline is in annotations.
        super.updateSource();
        return polylines;
    }
    @Override
    public String getIdPropertyName() {
        return "id";
    }

    /** 设置线端点绘制类型决定线的呈现样式 */
    public void setLineCap(String value) {
        // Layer-wide setters store the value in constantPropertyUsageMap and apply it to the layer at once.
        PropertyValue<String> myPropertyValue = PropertyFactory.lineCap(value);
        constantPropertyUsageMap.put("line-cap", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 设置根据有序的纵横比例值切换样条块数和间隔数 */
    public void setLineDasharray(Float[] value) {
        // Both create methods call this with {1.0f, 1.0f} for dotted options, overwriting any dash
        // array set here before.
        PropertyValue<Float[]> myPropertyValue = PropertyFactory.lineDasharray(value);
        constantPropertyUsageMap.put("line-dasharray", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 设置控制在线接线接头处使用标准斜接时接头自动转为斜角的阈值 */
    public void setLineMiterLimit(Float value) {
        PropertyValue<Float> myPropertyValue = PropertyFactory.lineMiterLimit(value);
        constantPropertyUsageMap.put("line-miter-limit", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 设置控制用在线接头处使用圆角时线接头自动转为斜角的阈值 */
    public void setLineRoundLimit(Float value) {
        PropertyValue<Float> myPropertyValue = PropertyFactory.lineRoundLimit(value);
        constantPropertyUsageMap.put("line-round-limit", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 设置用于分割路径和从初始位置偏移路径的方向（[\"X, Y\"]） */
    public void setLineTranslate(Float[] value) {
        PropertyValue<Float[]> myPropertyValue = PropertyFactory.lineTranslate(value);
        constantPropertyUsageMap.put("line-translate", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 设置个定义line-translate如何在所有缩放级别上进行平移的坐标系 */
    public void setLineTranslateAnchor(String value) {
        PropertyValue<String> myPropertyValue = PropertyFactory.lineTranslateAnchor(value);
        constantPropertyUsageMap.put("line-translate-anchor", myPropertyValue);
        layer.setProperties(myPropertyValue);
    }

    /** 获取设置线端点绘制类型决定线的呈现样式 */
    public String getLineCap() {
        // Reads the live value back from the layer, not from constantPropertyUsageMap, and casts
        // the PropertyValue's raw value to String.
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineCap();
        return (String) propertyValue.value;
    }

    /** 获取设置根据有序的纵横比例值切换样条块数和间隔数 */
    public Float[] getLineDasharray() {
        // The raw value is cast to Float[], the type setLineDasharray passes in.
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineDasharray();
        return (Float[]) propertyValue.value;
    }

    /** 获取设置控制在线接线接头处使用标准斜接时接头自动转为斜角的阈值 */
    public Float getLineMiterLimit() {
        // Returns the layer's current value cast to Float, the type setLineMiterLimit stores.
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineMiterLimit();
        return (Float) propertyValue.value;
    }

    /** 获取设置控制用在线接头处使用圆角时线接头自动转为斜角的阈值 */
    public Float getLineRoundLimit() {
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineRoundLimit();
        return (Float) propertyValue.value;
    }

    /** 获取设置用于分割路径和从初始位置偏移路径的方向（[\"X, Y\"]） */
    public Float[] getLineTranslate() {
        // Returns the layer's current translation cast to Float[], the type setLineTranslate
        // stores.
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineTranslate();
        return (Float[]) propertyValue.value;
    }

    /** 获取个定义line-translate如何在所有缩放级别上进行平移的坐标系 */
    public String getLineTranslateAnchor() {
        // Returns the layer's current anchor as a String, read from the layer rather than the
        // stored map.
        LineLayer lineLayer = (LineLayer) layer;
        PropertyValue propertyValue = lineLayer.getLineTranslateAnchor();
        return (String) propertyValue.value;
    }

    /** 获取过滤器表达式 用于过滤满足条件的地理特征 */
    @Nullable
    public Expression getFilter() {
        // Read straight from the layer, while setFilter also keeps its expression in layerFilter.
        LineLayer lineLayer = (LineLayer) layer;
        return lineLayer.getFilter();
    }

    /** 设置过滤器表达式 用于过滤满足条件的地理特征 */
    @Override
    public void setFilter(@NonNull Expression value) {
        // The expression is kept in layerFilter as well as set on the layer.
        layerFilter = value;
        LineLayer lineLayer = (LineLayer) layer;
        lineLayer.setFilter(value);
    }
}
