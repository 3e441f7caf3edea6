/*
 * Public fields only; resultJavaData reads code, msg and data directly.
 */
package com.obtenia.ydlcommon.data.http;

/**
 * The backend's reply to a gateway call (the Domain-Name ones): a code, 200 on success, a message and the data.
 */
public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;
}
