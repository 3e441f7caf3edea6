package com.lk.mapsdk.map.mapapi.annotation.bean;

import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

/**
 * 属性值（key）与图标（value）的映射
 * 注意：对于相同要素图标，key（属性值）需要唯一
 */
public class PropertieIconMapping {
    //属性值
    public String iconKey;
    //图标
    public BitmapDescriptor icon;

    /**
     * 属性值（key）与图标（value）的映射
     * @param iconKey 属性值
     * @param icon 图标
     */
    public PropertieIconMapping(String iconKey, BitmapDescriptor icon) {
        // iconKey and icon are stored as given, null included. Callers must keep keys unique per
        // feature icon.
        this.iconKey = iconKey;
        this.icon = icon;
    }

    /**
     * 图标
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * 属性值
     */
    public String getIconKey() {
        return iconKey;
    }
}
