package com.lk.mapsdk.map.mapapi.annotation.bean;

import androidx.annotation.ColorInt;

/**
 * 属性值（key）与颜色值（value）的映射
 * 注意：对于相同要素颜色，key（属性值）需要唯一
 */
public class PropertieColorIntMapping {
    //属性值
    public float colorKey;
    //颜色值
    @ColorInt
    public int fillColor;

    /**
     * 属性值（key）与颜色值（value）的映射
     * @param colorKey 属性值
     * @param fillColor 颜色值
     */
    public PropertieColorIntMapping(float colorKey, @ColorInt int fillColor) {
        // Callers must keep colorKey unique per feature colour. This constructor does not enforce
        // that.
        this.colorKey = colorKey;
        this.fillColor = fillColor;
    }

    /**
     * 属性值
     */
    public float getColorKey() {
        return colorKey;
    }

    /**
     * 颜色
     */
    public int getFillColor() {
        return fillColor;
    }
}
