/*
 * The four states an API request can be in.
 */
package com.obtenia.ydlcommon.mvvm

/**
 * api请示状态
 */
enum class ApiRequestStatus {
    DEFAULT, LOADING, SUCCESS, ERROR
}
