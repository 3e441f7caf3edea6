/*
 * Formats byte counts as short size labels and picks video entries out of a torrent's file list by
 * extension. The size helpers divide by powers of 1024 and choose the unit by threshold.
 * filterVideoFile compares each name's last extension against VIDEO_SUFFIX.
 */
package com.calronix.module_play;

import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
    /**
     * Comma-separated, lower-case extensions without dots; filterVideoFile splits this on commas,
     * so each entry must be a bare extension with no spaces.
     */
    public static final String VIDEO_SUFFIX = "m3u8,mp4,flv,f4v,webm,m4v,mov,3gp,3g2,rm,rmvb,wmv,avi,asf,mpg,mpeg,mpe,ts,div,dv,divx,vob,dat,mkv,swf,lavf,cpk,dirac,ram,qt,fli,flc,mod";

    /**
     * 返回带单位的大小字符串，要么带GB，要么带M，要么带K，要么就是B。
     */
    public static String convertFileSize(long size) {
        // Units are tested from largest down, so the first match picks the unit; 1,610,612,736
        // bytes divides to 1.5 and returns "1.5 GB", always with one decimal.
        if ((float) size >= 1024 * 1024 * 1024) {
            float gbCount = (float)size / (1024 * 1024 * 1024);
            return String.format("%.1f GB", gbCount);
        } else if ((float) size >= 1024 * 1024) {
            float mbCount = (float)size / (1024 * 1024);
            // Values above 100 drop the decimal: 157,286,400 bytes is 150.0 and prints "150 M",
            // while exactly 100.0 still prints "100.0 M".
            String mbStr = mbCount > 100 ? "%.0f M" : "%.1f M";
            return String.format(mbStr, mbCount);
        } else if ((float) size >= 1024) {/* 比1024大而却不比1024*1024大，则按K为单位。 */
            float fSize = (float) size / 1024;
            String strVerb = fSize > 100 ? "%.0f K" : "%.1f K";
            return String.format(strVerb, fSize);
        } else {/* 1024以下以B为单位取整数。 */
            return String.format("%d B", size);
        }
    }

    /**
     * Same thresholds without a GB step and with lower-case units and no space, so a gigabyte
     * returns "1024m" and 2,097,152 bytes returns "2.0m".
     */
    public static String convertNetSize(long size) {
        if ((float) size >= 1024 * 1024) {
            float mbCount = (float)size / (1024 * 1024);
            String mbStr = mbCount > 100 ? "%.0fm" : "%.1fm";
            return String.format(mbStr, mbCount);
        } else if ((float) size >= 1024) {/* 比1024大而却不比1024*1024大，则按k为单位。 */
            float fSize = (float) size / 1024;
            String strVerb = fSize > 100 ? "%.0fk" : "%.1fk";
            return String.format(strVerb, fSize);
        } else {/* 1024以下以b为单位取整数。 */
            return String.format("%db", size);
        }
    }

    public static List<TorrentFileInfo> filterVideoFile(TorrentFileInfo[] items) {
        List<String> videoSuffixList = Arrays.asList(VIDEO_SUFFIX.split(","));
        ArrayList<TorrentFileInfo> videoFileList = new ArrayList<>();

        for(int i = 0; i < items.length; i++) {
            String filename = items[i].mFileName;
            String fileType = "";
            // Names without a dot are skipped, and only the lowercased text after the last dot
            // counts, so "a.tar.MP4" matches and "a.mp4.part" does not; an empty array gives an
            // empty list.
            if (filename.contains(".")) {
                int pos = filename.lastIndexOf(".");
                fileType = filename.substring(pos + 1).toLowerCase();
                if (videoSuffixList.contains(fileType)) {
                    videoFileList.add(items[i]);
                }
            }
        }

        return videoFileList;
    }
}
