/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib, not published): a parsed
 * torrent file.
 */
package com.xunlei.downloadlib.parameter;

public class TorrentInfo {
    public int mFileCount;
    public String mMultiFileBaseFolder;
    public TorrentFileInfo[] mSubFileInfo;
}
