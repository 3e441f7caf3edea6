/*
 * Gives each options object a key id generated from getClassName() at construction; managers use
 * this key to track the layers and sources built for it.
 */
package com.lk.mapsdk.map.platform.visualization;

import com.lk.mapsdk.map.platform.utils.MapIdCreater;

public abstract class BaseVisualizationOptions {
    public String optionsKeyID;

    public BaseVisualizationOptions() {
        optionsKeyID = MapIdCreater.createId(getClassName());
    }

    public abstract String getClassName();

    public String getOptionsKeyID() {
        return optionsKeyID;
    }
}
