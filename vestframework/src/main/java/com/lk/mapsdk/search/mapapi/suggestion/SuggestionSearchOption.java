/*
 * Mutable holder for suggestion request parameters: keyword, centre location, adcode, categories
 * and a region-limit flag. Each setter returns this so calls can be chained, and the getters
 * return the fields unchanged. toString renders every field into one line for logging.
 */
package com.lk.mapsdk.search.mapapi.suggestion;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * @brief 提供在线输入建议检索请求参数
 *
 * @see SuggestionSearchOption#SuggestionSearchOption()
 */
public final class SuggestionSearchOption {

    /**
     * 关键字查询
     */
    public String keyWord;

    /**
     * 查询位置
     */
    public LatLng mLocation;

    /**
     * 搜索城市的adcode
     */
    public String adcode;

    /**
     * poi类型
     */
    public String categories;

    /**
     * 是否限定区域范围
     */
    public boolean regionLimit = false;

    /**
     * SuggestionSearchOption 的默认构造函数
     *
     */
    public SuggestionSearchOption() {

    }


    /**
     * 获取搜索城市的adcode
     *
     * @return 搜索城市的adcode
     */
    public String getAdcode() {
        // Returns the stored adcode unchanged; it stays null unless setAdcode was called.
        return adcode;
    }


    /**
     * 获取最佳搜索坐标的poi类型
     *
     * @return 坐标检索最佳的 poi 类型
     */
    public String getCategories() {
        return categories;
    }

    /**
     * 获取此搜索的关键字
     *
     * @return 关键字
     */
    public String getKeyWord() {
        return keyWord;
    }

    /**
     * 获取查询坐标中心位置
     *
     * @return 获取查询坐标中心位置
     */
    public LatLng getLocation() {
        // Returns the same LatLng instance that was passed to setLocation, or null if it was never
        // set.
        return mLocation;
    }

    /**
     * 获取区域限定查询状态
     *
     * @return 查询状态
     */
    public boolean isRegionLimit() {
        // False unless setRegionLimit(true) was called, because the field defaults to false.
        return regionLimit;
    }

    /**
     * 使用adcode项限定范围
     *
     * @param adcode 城市的adcode
     * @return 可以返回此SuggestionSearchOption对象本身，以便可以以链接方式编写与SuggestionSearchOption相关的代码
     */
    public SuggestionSearchOption setAdcode(String adcode) {
        // No check is made on the value; null or an empty string is stored as given.
        this.adcode = adcode;
        return this;
    }

    /**
     * 设置最佳搜索坐标的poi类型
     *
     * @param categories 坐标检索最佳的 poi 类型
     * @return 可以返回此SuggestionSearchOption对象本身，以便可以以链接方式编写与SuggestionSearchOption相关的代码
     */
    public SuggestionSearchOption setCategories(String categories) {
        this.categories = categories;
        return this;
    }


    /**
     * 设置搜索其他地点的关键字
     *
     * @param keyWord 搜索的关键字
     * @return 可以返回此SuggestionSearchOption对象本身，以便可以以链接方式编写与SuggestionSearchOption相关的代码
     */
    public SuggestionSearchOption setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    /**
     * 设置中心点
     *
     * @param Location 查询坐标
     * @return 可以返回此SuggestionSearchOption对象本身，以便可以以链接方式编写与SuggestionSearchOption相关的代码
     */
    public SuggestionSearchOption setLocation(LatLng Location) {
        // The reference is stored as is, so later changes to the caller's LatLng object show
        // through this option.
        mLocation = Location;
        return this;
    }

    /**
     * 设置区域限定查询状态
     *
     * @param regionLimit 是否限定范围
     * @return 可以返回此SuggestionSearchOption对象本身，以便可以以链接方式编写与SuggestionSearchOption相关的代码
     */
    public SuggestionSearchOption setRegionLimit(boolean regionLimit) {
        this.regionLimit = regionLimit;
        return this;
    }

    /**
     * 将查询项转换为字符串
     */
    @Override
    public String toString() {
        // Fields are written in a fixed order: keyword, location, adcode, region limit,
        // categories. With only keyword "cafe" set, the output is "SuggestionSearchOption :
        // Keyword = cafe; location = ; adcode = null; RegionLimit = false; categories = null".
        StringBuilder suggestionSearchOptionStr = new StringBuilder();
        suggestionSearchOptionStr.append("SuggestionSearchOption : ");
        suggestionSearchOptionStr.append("Keyword = ");
        suggestionSearchOptionStr.append(keyWord);
        suggestionSearchOptionStr.append("; ");

        suggestionSearchOptionStr.append("location = ");
        // A null location leaves the value empty after "location = ", whereas the null String
        // fields are appended by StringBuilder as the text "null".
        if (mLocation != null) {
            suggestionSearchOptionStr.append(mLocation.toString());
        }
        suggestionSearchOptionStr.append("; ");

        suggestionSearchOptionStr.append("adcode = ");
        suggestionSearchOptionStr.append(adcode);
        suggestionSearchOptionStr.append("; ");

        suggestionSearchOptionStr.append("RegionLimit = ");
        suggestionSearchOptionStr.append(regionLimit);
        suggestionSearchOptionStr.append("; ");

        suggestionSearchOptionStr.append("categories = ");
        suggestionSearchOptionStr.append(categories);

        return suggestionSearchOptionStr.toString();


    }

}
