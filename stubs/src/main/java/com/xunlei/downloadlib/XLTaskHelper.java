/*
 * Stand-in for the Xunlei download library's XLTaskHelper (com.xunlei.downloadlib, not published;
 * the real one is a native BT/magnet engine). It does the work over HTTP from one peer instead of
 * the swarm: the peer's base URL is the setting (system property) "xunlei.peer", which serves
 * GET /torrent/<btih> (the torrent file of a magnet) and GET /file/<btih>/<index> (a file's bytes).
 * Torrent files are read as bencode. Each task runs on its own thread.
 */
package com.xunlei.downloadlib;

import android.content.Context;

import com.xunlei.downloadlib.parameter.BtSubTaskDetail;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XLTaskHelper {

    public static final int ERROR_NO_PEER = 9000;

    private static final XLTaskHelper helper = new XLTaskHelper();
    private static final Pattern BTIH = Pattern.compile("btih:([0-9a-fA-F]{40})");

    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, XLTaskInfo> tasks = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> stopped = new ConcurrentHashMap<>();
    /** Which magnet each saved torrent file came from. */
    private final Map<String, String> torrentHashes = new ConcurrentHashMap<>();
    private Context context;

    public static void init(Context context) {
        helper.context = context.getApplicationContext();
    }

    public static XLTaskHelper instance() {
        return helper;
    }

    public String getFileName(String url) {
        Matcher m = BTIH.matcher(url);
        if (m.find()) {
            return m.group(1).toUpperCase() + ".torrent";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public long addMagentTask(String url, String savePath, String fileName) {
        Matcher m = BTIH.matcher(url);
        String hash = m.find() ? m.group(1).toLowerCase() : "";
        String path = savePath + fileName;
        torrentHashes.put(path, hash);
        return run("/torrent/" + hash, new File(path), -1);
    }

    public long addTorrentTask(String torrentPath, String savePath, int index, int[] deselect) {
        TorrentFileInfo file = getTorrentInfo(torrentPath).mSubFileInfo[index];
        String hash = torrentHashes.getOrDefault(torrentPath, "");
        return run("/file/" + hash + "/" + index, new File(savePath + file.mFileName), file.mFileSize);
    }

    public XLTaskInfo getTaskInfo(long taskId) {
        XLTaskInfo info = tasks.get(taskId);
        XLTaskInfo copy = new XLTaskInfo();
        if (info != null) {
            copy.mTaskStatus = info.mTaskStatus;
            copy.mErrorCode = info.mErrorCode;
            copy.mFileSize = info.mFileSize;
            copy.mDownloadSize = info.mDownloadSize;
        }
        return copy;
    }

    public BtSubTaskDetail getBtSubTaskInfo(long taskId, int index) {
        BtSubTaskDetail detail = new BtSubTaskDetail();
        detail.mFileIndex = index;
        detail.mTaskInfo = getTaskInfo(taskId);
        return detail;
    }

    public String getLoclUrl(String path) {
        return "file://" + path;
    }

    public void stopTask(long taskId) {
        stopped.put(taskId, true);
    }

    private long run(String resource, File target, long expectedSize) {
        long id = nextId.getAndIncrement();
        XLTaskInfo info = new XLTaskInfo();
        info.mFileSize = Math.max(expectedSize, 0);
        tasks.put(id, info);
        String peer = System.getProperty("xunlei.peer");
        new Thread(() -> {
            info.mTaskStatus = 1;
            if (peer == null || peer.isEmpty()) {
                info.mErrorCode = ERROR_NO_PEER;
                info.mTaskStatus = 3;
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(peer + resource).openConnection();
                if (connection.getResponseCode() != 200) {
                    info.mErrorCode = connection.getResponseCode();
                    info.mTaskStatus = 3;
                    return;
                }
                if (expectedSize < 0) {
                    info.mFileSize = Math.max(connection.getContentLengthLong(), 0);
                }
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped.containsKey(id)) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        info.mDownloadSize += read;
                    }
                }
                info.mTaskStatus = 2;
            } catch (Exception e) {
                info.mErrorCode = -1;
                info.mTaskStatus = 3;
            }
        }).start();
        return id;
    }

    public TorrentInfo getTorrentInfo(String path) {
        Map<?, ?> root;
        try {
            root = (Map<?, ?>) new Bencode(Files.readAllBytes(new File(path).toPath())).next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<?, ?> info = (Map<?, ?>) root.get("info");
        String name = text(info.get("name"));
        List<TorrentFileInfo> files = new ArrayList<>();
        List<?> entries = (List<?>) info.get("files");
        if (entries == null) {
            files.add(file(0, name, (Long) info.get("length")));
        } else {
            for (Object entry : entries) {
                Map<?, ?> e = (Map<?, ?>) entry;
                StringBuilder filePath = new StringBuilder();
                for (Object part : (List<?>) e.get("path")) {
                    filePath.append(filePath.length() == 0 ? "" : "/").append(text(part));
                }
                files.add(file(files.size(), filePath.toString(), (Long) e.get("length")));
            }
        }
        TorrentInfo torrentInfo = new TorrentInfo();
        torrentInfo.mMultiFileBaseFolder = entries == null ? "" : name;
        torrentInfo.mSubFileInfo = files.toArray(new TorrentFileInfo[0]);
        torrentInfo.mFileCount = files.size();
        return torrentInfo;
    }

    private static TorrentFileInfo file(int index, String name, Long size) {
        TorrentFileInfo f = new TorrentFileInfo();
        f.mFileIndex = index;
        f.mFileName = name;
        f.mFileSize = size == null ? 0 : size;
        return f;
    }

    private static String text(Object bytes) {
        return new String((byte[]) bytes, StandardCharsets.UTF_8);
    }

    /** Reads bencode: dictionaries (keys as strings), lists, integers (Long) and byte strings. */
    private static final class Bencode {
        private final byte[] data;
        private int pos;

        Bencode(byte[] data) {
            this.data = data;
        }

        Object next() {
            byte b = data[pos];
            if (b == 'd') {
                pos++;
                Map<String, Object> map = new LinkedHashMap<>();
                while (data[pos] != 'e') {
                    map.put(text(next()), next());
                }
                pos++;
                return map;
            }
            if (b == 'l') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (data[pos] != 'e') {
                    list.add(next());
                }
                pos++;
                return list;
            }
            if (b == 'i') {
                int end = indexOf('e');
                long value = Long.parseLong(new String(data, pos + 1, end - pos - 1, StandardCharsets.US_ASCII));
                pos = end + 1;
                return value;
            }
            int colon = indexOf(':');
            int length = Integer.parseInt(new String(data, pos, colon - pos, StandardCharsets.US_ASCII));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data, colon + 1, length);
            pos = colon + 1 + length;
            return out.toByteArray();
        }

        private int indexOf(char c) {
            int i = pos;
            while (data[i] != c) {
                i++;
            }
            return i;
        }
    }
}
