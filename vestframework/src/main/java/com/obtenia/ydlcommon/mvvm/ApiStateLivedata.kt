/*
 * Publishes request state through LiveData. Each helper builds a fresh ApiResult marked as
 * success, loading or error and publishes it. The post variants can be called from any thread; the
 * set variants only from the main thread.
 */
package com.obtenia.ydlcommon.mvvm

import androidx.lifecycle.MutableLiveData
import api.ApiResult

/**
 * 这个是请求的数据的状态监控
 * 可以创建一个API请求的Livedata获取请求的状态
 * 并且请求的状态拿到的是请求的结果对象
 */
class ApiStateLivedata<T : Any?> : MutableLiveData<ApiResult<T>>() {

    /**
     * 请求成功
     *
     * 并传递请求的数据结果到Livedata，此时请求的状态变为成功!
     */
    fun postSuccess(data: T?) {
        // postValue delivers on the main thread later, and when several posts arrive before
        // delivery, observers see only the last one.
        postValue(ApiResult<T>().success(data))
    }

    /**
     * 请求成功
     *
     * 并传递请求的数据结果到Livedata，此时请求的状态变为成功!
     */
    fun setSuccess(data: T?) {
        // Assigning value directly must happen on the main thread, otherwise LiveData throws.
        value = ApiResult<T>().success(data)
    }

    /**
     * 开始请求并把当前的状态现实成加载中
     */
    fun postLoading() {
        postValue(ApiResult<T>().loading())
    }

    /**
     * 开始请求并把当前的状态现实成加载中
     */
    fun setLoading() {
        value = ApiResult<T>().loading()
    }

    /**
     * 发送请求失败时的消息,并改变当前请求的状态现实成错误
     *
     * 使请求的数据触发状态
     */
    fun postError(errorMsg: String) {
        postValue(ApiResult<T>().error(errorMsg))
    }

    /**
     * 发送请求失败时的消息,并改变当前请求的状态现实成错误
     *
     * 如果不是主线程请使用post的方法，不然会抛出异常
     *
     * 使请求的数据触发状态
     */
    fun setError(errorMsg: String) {
        value = ApiResult<T>().error(errorMsg)
    }
}
