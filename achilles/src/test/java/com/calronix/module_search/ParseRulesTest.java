/*
 * Checks MovieParse and FileUtil directly, with no activity or server, on small inputs built
 * inside each test.
 */
package com.calronix.module_search;

import static org.junit.Assert.assertEquals;

import com.calronix.module_play.FileUtil;
import com.calronix.module_search.parse.MovieParse;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The rules the search and file list rest on: magnet and stream links, video files, sizes. */
public class ParseRulesTest {

    private static final String HASH = "3b245504cf5f11bbdbe1201cea6a6bf45aee1bc0";

    @Test
    public void magnetLinksKeepTheHashAndTheTrackersUpToAnnounce() {
        String page = "<p><a href=\"magnet:?xt=urn:btih:" + HASH + "&dn=x\">get</a></p>"
                + "<p>magnet:?xt=urn:btih:" + HASH + "&tr=http://t.example/announce&x=1</p>"
                + "<p>magnet:?xt=urn:btih:1234</p>";
        // The anchor's link stops before &dn, and the text link keeps its tracker up to announce
        // but drops &x=1. The short 1234 hash is no link at all. distinct removes repeats, so the
        // comparison is of the order in which the links first appear.
        assertEquals(Arrays.asList("magnet:?xt=urn:btih:" + HASH, "magnet:?xt=urn:btih:" + HASH + "&tr=http://t.example/announce"),
                MovieParse.getInstance().parseLink(page).stream().distinct().collect(Collectors.toList()));
    }

    @Test
    public void aStreamListYieldsItsFirstFullM3u8Link() {
        assertEquals("http://a.example/1.m3u8",
                MovieParse.getInstance().parseM3u8("var urls=\"x.m3u8,http://a.example/1.m3u8,http://b.example/2.m3u8\";"));
        assertEquals("", MovieParse.getInstance().parseM3u8("<video src=\"/v/1.mp4\">"));
    }

    @Test
    public void onlyVideoFilesAreListedWithTheirSizes() {
        TorrentFileInfo[] files = {file("a.MKV"), file("readme.txt"), file("noext"), file("b.mp4.part"), file("c.rmvb")};
        // Extensions match in any case and only the last one counts, so b.mp4.part and noext are
        // dropped; the kept files stay in input order.
        assertEquals(Arrays.asList("a.MKV", "c.rmvb"),
                FileUtil.filterVideoFile(files).stream().map(f -> f.mFileName).collect(Collectors.toList()));
        // 1610612736 is 1.5 × 1024³ and 157286400 is 150 × 1024². 12939428 / 1048576 ≈ 12.34,
        // which shows as 12.3. 1023 stays in bytes.
        assertEquals("1.5 GB", FileUtil.convertFileSize(1610612736L));
        assertEquals("150 M", FileUtil.convertFileSize(157286400L));
        assertEquals("12.3 M", FileUtil.convertFileSize(12939428L));
        assertEquals("1023 B", FileUtil.convertFileSize(1023));
    }

    private static TorrentFileInfo file(String name) {
        TorrentFileInfo f = new TorrentFileInfo();
        f.mFileName = name;
        return f;
    }
}
