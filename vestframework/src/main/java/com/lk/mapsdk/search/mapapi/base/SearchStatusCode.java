/*
 * Lists the statuses a search result can carry: success, no result, client and server failures,
 * and access-permission failures. SearchResult parcels a constant by its name and restores it with
 * valueOf. Renaming a constant therefore makes parcels written under the old name throw when read,
 * while reordering the constants does not.
 */
package com.lk.mapsdk.search.mapapi.base;

public enum SearchStatusCode {

    // 正常结果
    /**
     * 成功
     */
    SEARCH_STATUS_CODE_SUCCESS,
    /**
     * 未找到结果
     */
    SEARCH_STATUS_CODE_RESULT_NOT_FOUND,

    // 客户端错误
    /**
     * SDK 内部错误
     */
    SEARCH_STATUS_CODE_SDK_INNER_ERROR,

    /**
     * 网络连接错误
     */
    SEARCH_STATUS_CODE_NETWORK_ERROR,

    /**
     * 服务器内部错误
     */
    SEARCH_STATUS_CODE_SERVER_INTERNAL_ERROR,

    /**
     * 搜索选项错误
     */
    SEARCH_STATUS_CODE_SEARCH_OPTION_ERROR,

    /**
     * 请求错误
     */
    SEARCH_STATUS_CODE_REQUEST_ERROR,

    // 权限校验错误
    /**
     * 没有找到mcode
     */
    PERMISSION_STATUS_CODE_NO_MCODE,

    /**
     * AK,MCODE不存在
     */
    PERMISSION_STATUS_CODE_NOT_EXIST_AK,

    /**
     * AK验证失败
     */
    PERMISSION_STATUS_CODE_AK_FAILURE,

    /**
     * 该AK不可用
     */
    PERMISSION_STATUS_CODE_AK_CANT_USE,

    /**
     * AK类型校验失败
     */
    PERMISSION_STATUS_CODE_AK_TYPE_FAILD,

    /**
     * 服务不可用
     */
    PERMISSION_STATUS_CODE_AK_SERVER_UNUSABLE,

    /**
     * 访问量超过限制
     */
    PERMISSION_STATUS_CODE_OVER_PAGE_VIEW,

    /**
     * 请求频率超过限制
     */
    PERMISSION_STATUS_CODE_QPS_LIMIT,
}
