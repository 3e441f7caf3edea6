/*
 * Holds the parameters of an along-route search in public fields with chainable setters, each
 * returning this so calls can be strung together. Radius starts at 1 and size at 10 until they are
 * set. toString renders the keyword, radius, size, adcode and route points as text.
 */
package com.lk.mapsdk.search.mapapi.along;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

public final class AlongSearchOptions {

    public String adcode;
    public String category;
    public String keyword;
    public List<LatLng> lineLatLngs;
    /**
     * Default radius, used when setRadius is never called; no range is checked anywhere in this
     * class.
     */
    public double radius = 1;
    /**
     * Default POI count; setSize stores any int, including zero or a negative value, unchanged.
     */
    public int size = 10;

    /**
     * 获取城市编码
     */
    public String getAdcode() {
        return adcode;
    }

    /**
     * 获取分类信息
     */
    public String getCategory() {
        return category;
    }

    /**
     * 获取关键字
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取道路坐标点的集合。
     */
    public List<LatLng> getLineLatLngs() {
        return lineLatLngs;
    }

    /**
     * 获取查询的半径。
     */
    public double getRadius() {
        return radius;
    }

    /**
     * 获取查询POI的条数。
     */
    public int getSize() {
        return size;
    }

    /**
     * 设置城市编码。
     *
     * @param adcode 城市编码
     */
    public AlongSearchOptions setAdcode(String adcode) {
        this.adcode = adcode;
        return this;
    }

    /**
     * 设置查询类别。
     *
     * @param category poi的类别
     */
    public AlongSearchOptions setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * 设置查询关键字。
     *
     * @param keyword 传入查询的关键字
     */
    public AlongSearchOptions setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * 设置沿途搜索道路坐标点的集合。
     *
     * @param lineLatLngs 传入道路坐标点的集合
     */
    public AlongSearchOptions setLineLatLngs(List<LatLng> lineLatLngs) {
        this.lineLatLngs = lineLatLngs;
        return this;

    }

    /**
     * 设置查询的半径。
     *
     * @param radius 传入查询的半径
     */
    public AlongSearchOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    /**
     * 设置查询POI的条数。
     *
     * @param size 传入查询的POI的条数
     */
    public AlongSearchOptions setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlongSearchOptions: ")
            .append("keyword = ")
            .append(keyword)
            .append("; radius = ")
            .append(radius)
            .append("; size = ")
            .append(size)
            .append("; adcode = ")
            .append(adcode);
        // An empty list prints the same as a null one, as lineLatLngs = null.
        if (lineLatLngs == null || lineLatLngs.isEmpty()) {
            sb.append("; lineLatLngs = null");
        } else {
            // Null points are skipped but keep their index. For points [A, null, B], the output
            // lists entries 0 and 2 only.
            for (int i = 0; i < lineLatLngs.size(); i++) {
                if (lineLatLngs.get(i) == null) {
                    continue;
                }
                // Each printed point ends with a newline, so a route of several points spans
                // several lines of the result.
                sb.append("; lineLatLngs[")
                    .append(i)
                    .append("] = ")
                    .append(lineLatLngs.get(i)
                        .toString())
                    .append("\n");
            }
        }
        return sb.toString();
    }
}
