/*
 * Stand-in server for the web sites program B reads (a search engine's result pages, magnet and
 * video pages, comic sites), which can't be had here; and the peer the Xunlei stand-in fetches
 * torrents and files from. JDK HttpServer on loopback, random port.
 *
 * start(dataFile) loads the titles, magnets and comic chapters of a JSON data file and points the
 * program's settings at itself: the HTTP proxy (http.proxyHost/http.proxyPort), through which every
 * host the site rules name reaches it, and xunlei.peer. Pages are built from the data it holds:
 *   search:   GET <any host>/s?wd=<words>&pn=<n>  results (10 a page) whose title is in the words:
 *             videos for "磁力", videos with a stream for "在线观看", comics for "漫画"
 *   a video's "page" (its magnet, and its stream if any), a video's "stream" (an m3u8 playlist)
 *   a comic's "page" (its chapter list), page + "ch<n>.html" (chapter n's page images), each page
 *   image's address (a plain PNG)
 *   /torrent/<btih>  the torrent file of a video's magnet;  /file/<btih>/<i>  bytes of file i
 */
package standin.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SiteServer {

    private static final Pattern BTIH = Pattern.compile("btih:([0-9a-fA-F]{40})");
    private static final Pattern CHAPTER = Pattern.compile("ch(\\d+)\\.html");

    private final JSONArray videos;
    private final JSONArray comics;

    private SiteServer(JSONObject data) throws Exception {
        videos = data.optJSONArray("videos") == null ? new JSONArray() : data.optJSONArray("videos");
        comics = data.optJSONArray("comics") == null ? new JSONArray() : data.optJSONArray("comics");
    }

    /** Starts the server from the data file and points the settings at it; returns its base URL. */
    public static String start(String dataFile) throws Exception {
        SiteServer site = new SiteServer(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", site::handle);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("xunlei.peer", "http://127.0.0.1:" + port);
        return "http://127.0.0.1:" + port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String url = "http://" + host + uri.getRawPath();
            String path = uri.getPath();
            if (path.startsWith("/torrent/")) {
                JSONObject video = videoByHash(path.substring("/torrent/".length()));
                send(exchange, video == null ? null : torrent(video), "application/x-bittorrent");
            } else if (path.startsWith("/file/")) {
                String[] parts = path.split("/");
                JSONObject video = videoByHash(parts[2]);
                JSONArray files = video == null ? null : video.getJSONArray("files");
                int index = Integer.parseInt(parts[3]);
                send(exchange, files == null || index >= files.length() ? null
                        : new byte[files.getJSONObject(index).getInt("size")], "application/octet-stream");
            } else if (path.equals("/s")) {
                send(exchange, html(search(param(uri.getRawQuery(), "wd"), param(uri.getRawQuery(), "pn"))), "text/html");
            } else {
                send(exchange, page(url), url.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : url.endsWith(".png") ? "image/png" : "text/html");
            }
        } catch (Exception e) {
            send(exchange, null, "text/plain");
        }
    }

    private String search(String words, String pn) throws Exception {
        int first = pn.isEmpty() ? 0 : (Integer.parseInt(pn) - 1) / 10 * 10;
        StringBuilder list = new StringBuilder();
        JSONArray items = words.contains("漫画") ? comics : videos;
        int found = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean kind = !words.contains("在线观看") || item.has("stream");
            if (kind && words.contains(item.getString("title")) && found++ >= first && found <= first + 10) {
                list.append("<li><h3><a href=\"").append(item.getString("page")).append("\">")
                        .append(item.getString("title")).append("</a></h3></li>\n");
            }
        }
        return "<title>" + words + "</title>\n<ol id=\"results\">\n" + list + "</ol>";
    }

    private byte[] page(String url) throws Exception {
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (url.equals(video.getString("page"))) {
                String magnet = video.getString("magnet");
                return html("<title>" + video.getString("title") + "</title>\n<h1>" + video.getString("title") + "</h1>\n"
                        + "<p><a href=\"" + magnet + "\">" + magnet + "</a></p>\n"
                        + (video.has("stream") ? "<video src=\"" + video.getString("stream") + "\"></video>\n" : ""));
            }
            if (url.equals(video.optString("stream"))) {
                return ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        for (int i = 0; i < comics.length(); i++) {
            JSONObject comic = comics.getJSONObject(i);
            String base = comic.getString("page");
            JSONArray chapters = comic.getJSONArray("chapters");
            if (url.equals(base)) {
                StringBuilder list = new StringBuilder();
                for (int c = 0; c < chapters.length(); c++) {
                    list.append("<li><a href=\"ch").append(c + 1).append(".html\">")
                            .append(chapters.getJSONObject(c).getString("name")).append("</a></li>\n");
                }
                return html("<title>" + comic.getString("title") + "</title>\n<h1>" + comic.getString("title") + "</h1>\n<ul>\n" + list + "</ul>");
            }
            for (int c = 0; c < chapters.length(); c++) {
                JSONArray pages = chapters.getJSONObject(c).getJSONArray("pages");
                for (int p = 0; p < pages.length(); p++) {
                    if (url.equals(pages.getString(p))) {
                        return image(c + p);
                    }
                }
            }
            Matcher m = CHAPTER.matcher(url.startsWith(base) ? url.substring(base.length()) : "");
            if (m.matches() && Integer.parseInt(m.group(1)) <= chapters.length()) {
                JSONObject chapter = chapters.getJSONObject(Integer.parseInt(m.group(1)) - 1);
                JSONArray pages = chapter.getJSONArray("pages");
                StringBuilder images = new StringBuilder();
                for (int p = 0; p < pages.length(); p++) {
                    images.append("<img src=\"").append(pages.getString(p)).append("\" data-original=\"")
                            .append(pages.getString(p)).append("\">\n");
                }
                return html("<title>" + chapter.getString("name") + "</title>\n" + images);
            }
        }
        return null;
    }

    /** A page image: a plain coloured PNG, the colour by page. */
    private static byte[] image(int n) throws IOException {
        BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((n % 12) / 12f, 0.4f, 0.95f));
        g.fillRect(0, 0, 360, 480);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(40, 40, 280, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JSONObject videoByHash(String hash) throws Exception {
        for (int i = 0; i < videos.length(); i++) {
            Matcher m = BTIH.matcher(videos.getJSONObject(i).getString("magnet"));
            if (m.find() && m.group(1).equalsIgnoreCase(hash)) {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    /** A bencoded torrent file: info.name and info.files (length, path). */
    private static byte[] torrent(JSONObject video) throws Exception {
        StringBuilder files = new StringBuilder("l");
        JSONArray list = video.getJSONArray("files");
        for (int i = 0; i < list.length(); i++) {
            JSONObject file = list.getJSONObject(i);
            files.append("d6:lengthi").append(file.getLong("size")).append("e4:pathl")
                    .append(string(file.getString("name"))).append("ee");
        }
        files.append("e");
        String info = "d5:files" + files + "4:name" + string(video.getString("title")) + "e";
        return ("d4:info" + info + "e").getBytes(StandardCharsets.UTF_8);
    }

    private static String string(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length + ":" + s;
    }

    private static byte[] html(String body) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n" + body + "\n</html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String param(String query, String name) {
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
