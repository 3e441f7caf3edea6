/*
 * Fluent holder for a forward geocoding query with an address and an administrative area code;
 * each setter returns this so calls can be chained before the object is passed to GeoCoder.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

public final class GeoCoderOptions {

    public String address;
    public String adcode;

    /**
     * 获取 行政区 code
     */
    public String getAdcode() {
        return adcode;
    }

    /**
     * 获取地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置 行政区code
     * @param adcode
     */
    public GeoCoderOptions setAdcode(String adcode) {
        this.adcode = adcode;
        return this;
    }

    /**
     * 设置地址信息
     * @param address
     */
    public GeoCoderOptions setAddress(String address) {
        this.address = address;
        return this;
    }
}
