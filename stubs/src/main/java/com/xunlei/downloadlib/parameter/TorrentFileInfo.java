/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib, not published): one file of a
 * torrent.
 */
package com.xunlei.downloadlib.parameter;

import java.io.Serializable;

public class TorrentFileInfo implements Serializable {
    public int mFileIndex;
    public String mFileName;
    public long mFileSize;
}
