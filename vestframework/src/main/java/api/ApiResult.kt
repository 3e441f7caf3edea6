/*
 * Holds a request's status with its data or error message; success, loading and error change this
 * object in place and return it, so calls can chain.
 */
package api

import com.obtenia.ydlcommon.mvvm.ApiRequestStatus

/** A request's state as ApiStateLivedata hands it on: its status, and its data or error message. */
class ApiResult<T> {
    var status: ApiRequestStatus = ApiRequestStatus.DEFAULT
    var data: T? = null
    var errorMsg: String = ""

    fun success(data: T?): ApiResult<T> = apply { status = ApiRequestStatus.SUCCESS; this.data = data }

    /**
     * Leaves data and errorMsg as they were.
     */
    fun loading(): ApiResult<T> = apply { status = ApiRequestStatus.LOADING }

    fun error(errorMsg: String): ApiResult<T> = apply { status = ApiRequestStatus.ERROR; this.errorMsg = errorMsg }
}
