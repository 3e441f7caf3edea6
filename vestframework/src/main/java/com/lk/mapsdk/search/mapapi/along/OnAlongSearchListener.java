package com.lk.mapsdk.search.mapapi.along;

/**
 * 沿途搜索监听
 */
public interface OnAlongSearchListener {

    /**
     * 搜索结果返回回调
     *
     * @param alongSearchResult 沿途搜索结果
     */
    void onGetAlongSearchResult(AlongSearchResult alongSearchResult);
}
