/*
 * Entry point for suggestion searches. The constructor creates one SuggestionSearchImpl, and
 * suggestionRequest checks its arguments before passing the option and listener to it; results
 * come back through the listener.
 */
package com.lk.mapsdk.search.mapapi.suggestion;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.suggestion.SuggestionSearchImpl;

/**
 * @brief 在线建议查询主要功能是向用户提供在线搜索提示，主要包括异步查询在线建议接口。
 *
 * @attention 此模块的接口全部放在此类中。查询结果通过 OnSuggestionResultListener 回调返回。
 *
 * @see SuggestionSearch#SuggestionSearch()
 *
 */
public class SuggestionSearch {
    /** 在线查询搜索详情接口的实例对象*/
    public SuggestionSearchImpl searchImpl;

    /**
     * 构造一个 SuggestionSearch 实例
     */
    public SuggestionSearch() {
        searchImpl = new SuggestionSearchImpl();
    }


    /**
     * 异步查询在线建议中每个用户分别根据指定的城市和关键字，进行建议查询接口设置
     *
     * @param suggestionSearchOption  在线建议查询参数对象
     * @param mOnSuggestionResultListener 在线查询建议检索结果回调接口
     * @throws IllegalArgumentException 非法参数异常，当传入的在线建议查询参数为空时，将抛出该异常
     */
    public void suggestionRequest(SuggestionSearchOption suggestionSearchOption, OnSuggestionResultListener mOnSuggestionResultListener) {
        // A null option is a caller error and throws, while a null listener below is only logged
        // and the request is skipped, since no result could be delivered.
        if (suggestionSearchOption == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }
        if (mOnSuggestionResultListener == null) {
            LKMapSDKLog.dforce("SuggestionSearch","Suggestion Search listener is null");
            return;
        }
        // searchImpl is public and can be set to null from outside; in that case the request is
        // dropped with only a log entry.
        if (searchImpl != null) {
            searchImpl.suggestionRequest(suggestionSearchOption, mOnSuggestionResultListener);
        }else {
            LKMapSDKLog.dforce("SuggestionSearch","Search instance is null");
        }

    }
}
