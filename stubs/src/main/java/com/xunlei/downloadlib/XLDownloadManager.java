/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib, not published): error texts.
 */
package com.xunlei.downloadlib;

public class XLDownloadManager {

    private static final XLDownloadManager instance = new XLDownloadManager();

    public static XLDownloadManager getInstance() {
        return instance;
    }

    public String getErrorCodeMsg(int errorCode) {
        switch (errorCode) {
            case XLTaskHelper.ERROR_NO_PEER:
                return "没有可用的资源 (" + errorCode + ")";
            case 404:
                return "资源不存在 (" + errorCode + ")";
            default:
                return "下载失败 (" + errorCode + ")";
        }
    }
}
