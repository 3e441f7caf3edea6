/*
 * Read by resultData, which treats code 0 as success.
 */
package com.obtenia.ydlcommon.data.http;

/**
 * The backend's reply to a call on the default host: a code, a message and the data.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
