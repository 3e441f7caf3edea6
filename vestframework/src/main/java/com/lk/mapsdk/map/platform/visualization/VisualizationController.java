package com.lk.mapsdk.map.platform.visualization;

import androidx.annotation.UiThread;

public interface VisualizationController {

    /**
     * create annotation
     *
     * @param options data information required for creating annotations
     */
    @UiThread
    void create(BaseVisualizationOptions options);

    /**
     * delete annotations
     *
     * @param options data information required for deleting annotations
     */
    @UiThread
    void delete(BaseVisualizationOptions options);

    /**
     * delete all annotations
     */
    @UiThread
    void destory();

    /**
     * update annotations
     *
     * @param options data information required for updating annotations
     */
    @UiThread
    void update(BaseVisualizationOptions options);
}
