/*
 * Pairs a string property value with a colour int, one entry of a value-to-colour table; both
 * fields are public and set by the constructor, and the getters return them unchanged.
 */
package com.lk.mapsdk.map.mapapi.annotation.bean;

import androidx.annotation.ColorInt;

/**
 * 属性值（key）与颜色值（value）的映射
 * 注意：对于相同要素颜色，key（属性值）需要唯一
 */
public class PropertieColorStringMapping {
    //属性值
    public String colorKey;
    //颜色值
    @ColorInt
    public int fillColor;

    /**
     * 属性值（key）与颜色值（value）的映射
     * @param colorKey 属性值
     * @param fillColor 颜色
     */
    public PropertieColorStringMapping(String colorKey, @ColorInt int fillColor) {
        this.colorKey = colorKey;
        this.fillColor = fillColor;
    }

    /**
     * 属性值
     */
    public String getColorKey() {
        return colorKey;
    }

    /**
     * 颜色
     */
    public int getFillColor() {
        return fillColor;
    }
}
