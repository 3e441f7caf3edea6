/*
 * Static builders that pair a style property name with a value of any type, ready for
 * Layer.setProperties or a layer's withProperties. Nothing is checked or converted: the value,
 * plain or an Expression, is stored as it is under the name. The typed getters in FillLayer and
 * LineLayer read it back under the same name.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * Builds the style properties layers take, each under its style name.
 */
public final class PropertyFactory {
    /**
     * Only static builders; the class is never instantiated.
     */
    private PropertyFactory() {
    }


    /**
     * Fill properties; fillAntialias, fillTranslate and fillTranslateAnchor are the ones FillLayer
     * reads back, so a translate value must be a Float[] for getFillTranslate to work.
     */
    public static <T> PropertyValue<T> fillAntialias(T value) {
        return new PropertyValue<>("fill-antialias", value);
    }

    public static <T> PropertyValue<T> fillColor(T value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static <T> PropertyValue<T> fillOpacity(T value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static <T> PropertyValue<T> fillOutlineColor(T value) {
        return new PropertyValue<>("fill-outline-color", value);
    }

    public static <T> PropertyValue<T> fillPattern(T value) {
        return new PropertyValue<>("fill-pattern", value);
    }

    public static <T> PropertyValue<T> fillTranslate(T value) {
        return new PropertyValue<>("fill-translate", value);
    }

    public static <T> PropertyValue<T> fillTranslateAnchor(T value) {
        return new PropertyValue<>("fill-translate-anchor", value);
    }

    /**
     * Line properties; setting the same name twice on one layer keeps only the later value,
     * because Layer stores them in one map.
     */
    public static <T> PropertyValue<T> lineBlur(T value) {
        return new PropertyValue<>("line-blur", value);
    }

    /**
     * lineCap must get a String for LineLayer.getLineCap to read it back.
     */
    public static <T> PropertyValue<T> lineCap(T value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static <T> PropertyValue<T> lineColor(T value) {
        return new PropertyValue<>("line-color", value);
    }

    public static <T> PropertyValue<T> lineDasharray(T value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static <T> PropertyValue<T> lineGapWidth(T value) {
        return new PropertyValue<>("line-gap-width", value);
    }

    public static <T> PropertyValue<T> lineGradient(T value) {
        return new PropertyValue<>("line-gradient", value);
    }

    public static <T> PropertyValue<T> lineJoin(T value) {
        return new PropertyValue<>("line-join", value);
    }

    /**
     * lineMiterLimit and lineRoundLimit are read back as Float, so pass a Float such as 2f, not a
     * Double such as 2.0.
     */
    public static <T> PropertyValue<T> lineMiterLimit(T value) {
        return new PropertyValue<>("line-miter-limit", value);
    }

    public static <T> PropertyValue<T> lineOffset(T value) {
        return new PropertyValue<>("line-offset", value);
    }

    public static <T> PropertyValue<T> lineOpacity(T value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static <T> PropertyValue<T> linePattern(T value) {
        return new PropertyValue<>("line-pattern", value);
    }

    public static <T> PropertyValue<T> lineRoundLimit(T value) {
        return new PropertyValue<>("line-round-limit", value);
    }

    public static <T> PropertyValue<T> lineTranslate(T value) {
        return new PropertyValue<>("line-translate", value);
    }

    public static <T> PropertyValue<T> lineTranslateAnchor(T value) {
        return new PropertyValue<>("line-translate-anchor", value);
    }

    public static <T> PropertyValue<T> lineWidth(T value) {
        return new PropertyValue<>("line-width", value);
    }

    /**
     * Applies to any layer kind; the value goes under the plain name visibility.
     */
    public static <T> PropertyValue<T> visibility(T value) {
        return new PropertyValue<>("visibility", value);
    }

    /**
     * Circle paint properties, e.g. circleRadius(5f) stores 5.0 under circle-radius.
     */
    public static <T> PropertyValue<T> circleColor(T value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static <T> PropertyValue<T> circleOpacity(T value) {
        return new PropertyValue<>("circle-opacity", value);
    }

    public static <T> PropertyValue<T> circleRadius(T value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static <T> PropertyValue<T> circleStrokeColor(T value) {
        return new PropertyValue<>("circle-stroke-color", value);
    }

    public static <T> PropertyValue<T> circleStrokeWidth(T value) {
        return new PropertyValue<>("circle-stroke-width", value);
    }

    /**
     * Fill-extrusion properties; an Expression value, such as a get of a feature property, is
     * stored unchanged.
     */
    public static <T> PropertyValue<T> fillExtrusionColor(T value) {
        return new PropertyValue<>("fill-extrusion-color", value);
    }

    public static <T> PropertyValue<T> fillExtrusionHeight(T value) {
        return new PropertyValue<>("fill-extrusion-height", value);
    }

    public static <T> PropertyValue<T> fillExtrusionOpacity(T value) {
        return new PropertyValue<>("fill-extrusion-opacity", value);
    }

    /**
     * Heatmap properties; like all the others they are plain name–value pairs with no range check.
     */
    public static <T> PropertyValue<T> heatmapColor(T value) {
        return new PropertyValue<>("heatmap-color", value);
    }

    public static <T> PropertyValue<T> heatmapIntensity(T value) {
        return new PropertyValue<>("heatmap-intensity", value);
    }

    public static <T> PropertyValue<T> heatmapOpacity(T value) {
        return new PropertyValue<>("heatmap-opacity", value);
    }

    /**
     * Raster opacity sits among the heatmap builders but is built the same way.
     */
    public static <T> PropertyValue<T> rasterOpacity(T value) {
        return new PropertyValue<>("raster-opacity", value);
    }

    public static <T> PropertyValue<T> heatmapRadius(T value) {
        return new PropertyValue<>("heatmap-radius", value);
    }

    public static <T> PropertyValue<T> heatmapWeight(T value) {
        return new PropertyValue<>("heatmap-weight", value);
    }

    /**
     * Icon placement properties, e.g. iconAllowOverlap(true) stores Boolean true under
     * icon-allow-overlap.
     */
    public static <T> PropertyValue<T> iconAllowOverlap(T value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static <T> PropertyValue<T> iconIgnorePlacement(T value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    /**
     * icon-image is also the key SymbolManager.create writes into each marker's feature
     * properties, so iconImage(Expression.get("icon-image")) binds the layer to those per-marker
     * image ids, as applyProperties does.
     */
    public static <T> PropertyValue<T> iconImage(T value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static <T> PropertyValue<T> iconSize(T value) {
        return new PropertyValue<>("icon-size", value);
    }

    /**
     * Text properties; textField accepts a String or an Expression, and either is stored without
     * conversion.
     */
    public static <T> PropertyValue<T> textAllowOverlap(T value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static <T> PropertyValue<T> textColor(T value) {
        return new PropertyValue<>("text-color", value);
    }

    public static <T> PropertyValue<T> textField(T value) {
        return new PropertyValue<>("text-field", value);
    }

    public static <T> PropertyValue<T> textSize(T value) {
        return new PropertyValue<>("text-size", value);
    }
}
