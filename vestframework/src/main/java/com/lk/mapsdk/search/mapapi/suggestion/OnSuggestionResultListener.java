package com.lk.mapsdk.search.mapapi.suggestion;

/**
 * @brief 在线建议查询结果回调接口
 *
 * 建议查询完成后，通过 onGetSuggestionResult 返回 SuggestionResult 结果
 *
 * @see OnSuggestionResultListener#onGetSuggestionResult(SuggestionResult)
 */
public interface OnSuggestionResultListener {

    /**
     * 异步查询在线建议中提示查询成功返回接口
     *
     * <ul>
     * <li>该类主要是完成结果返回回调。</li>
     * </ul>
     *
     * @param result 建议查询返回结果对象
     */
    public void onGetSuggestionResult(SuggestionResult result);
}
