/*
 * Fluent query settings for a POI detail lookup: a comma-separated string of POI uids and a flag
 * that asks for boundary polygon data.
 */
package com.lk.mapsdk.search.mapapi.poidetaildsearch;

public final class PoiDetailSearchOptions {

    /**
     * poi的uid，多个uid用,分割
     */
    public String poiUids;

    /**
     * 是否需要返回边界构成的多边形数据，默认为false:不返回
     */
    public boolean boundary;


    /**
     * 获取poi id
     */
    public String getPoiUids() {
        return poiUids;
    }

    public boolean isBoundary() {
        return boundary;
    }

    /**
     * 设置是否需要返回边界
     * @param boundary
     */
    public PoiDetailSearchOptions setBoundary(boolean boundary) {
        this.boundary = boundary;
        return this;
    }

    /**
     * 设置 poi id， 多个用 , 分割
     * @param poiUids
     */
    public PoiDetailSearchOptions setPoiUids(String poiUids) {
        // The string is stored as given, and nothing here splits it on commas or checks it for
        // empty values.
        this.poiUids = poiUids;
        return this;
    }
}
