/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib, not published): the state of
 * one file of a torrent task.
 */
package com.xunlei.downloadlib.parameter;

public class BtSubTaskDetail {
    public int mFileIndex;
    public XLTaskInfo mTaskInfo;
}
