/*
 * A plain holder whose public fields mirror the reply; the getters return them unchanged.
 */
package com.obtenia.ydlcommon.data.http;

/**
 * The backend's reply to a community call: a code, 200 on success, a message and the data.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
