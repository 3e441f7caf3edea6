package standin.comic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for program C's (starcomic) backend, which can't be had: its config API
 * (down/appconfig/configv2, sp/Behavior/action), its comic API (api/user/*, signed form posts) and
 * the write-backs (down/lsmh/*_write). On loopback, on a free port. It answers from the comics of
 * a JSON data file (see starcomic/data/comics.json) and keeps what is posted to it. start() points
 * the app's setting, the system property "starcomic.server", at itself.
 */
public class ComicServer {

    public static final String PROPERTY = "starcomic.server";
    private static final int PAGE_SIZE = 9;

    private final JSONObject data;
    private final HttpServer server;
    private final String url;
    private final Map<String, List<Map<String, String>>> kept = Collections.synchronizedMap(new TreeMap<>());

    private ComicServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public static ComicServer start(String dataFile) throws IOException, JSONException {
        ComicServer s = new ComicServer(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        System.setProperty(PROPERTY, s.url);
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** What was posted to (or asked of, for sp/Behavior/action) one endpoint, in order. */
    public List<Map<String, String>> kept(String path) {
        List<Map<String, String>> list = kept.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = form(query == null ? body : query);
        String answer;
        try {
            answer = answer(path, fields);
        } catch (JSONException e) {
            answer = envelope(0, e.getMessage(), null);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> fields) throws JSONException {
        if (path.equals("/down/appconfig/configv2")) {
            JSONObject config = new JSONObject(data.optJSONObject("config") == null ? "{}" : data.getJSONObject("config").toString());
            if (!config.has("resource_base_url")) {
                config.put("resource_base_url", url);
            }
            return new JSONObject().put("data", new JSONObject().put("config", config)).toString();
        }
        if (path.equals("/sp/Behavior/action")) {
            keep(path, fields);
            return "";
        }
        if (path.startsWith("/down/lsmh/") && path.endsWith("_write")) {
            String lsrt = URLDecoder.decode(fields.getOrDefault("lsrt", ""), StandardCharsets.UTF_8);
            fields.put("lsrt", new String(Base64.getDecoder().decode(lsrt), StandardCharsets.UTF_8));
            keep(path, fields);
            return envelope(1, "ok", null);
        }
        if (!path.startsWith("/api/user/")) {
            return null;
        }
        if (!signed(fields)) {
            return envelope(0, "signature mismatch", null);
        }
        switch (path.substring("/api/user/".length())) {
            case "new_index_list":
                return envelope(1, "ok", newIndexList());
            case "cartoon_blood_list":
                return envelope(1, "ok", new JSONObject().put("list", books(data.optJSONArray("blood_list"))));
            case "cartoon_like":
                return envelope(1, "ok", new JSONObject().put("list", books(data.optJSONArray("like_list"))));
            case "cartoon_list":
                return cartoonList(fields.get("data_type"));
            case "cartoon_cate":
                return cartoonCate(fields.get("category"), fields.get("data_type"), fields.get("page"));
            case "cartoon_detail":
                return cartoonDetail(fields.get("book_id"));
            case "cartoon_chapter":
                return cartoonChapter(fields.get("book_id"), fields.get("chapter_id"));
            default:
                return null;
        }
    }

    private void keep(String path, Map<String, String> fields) {
        kept.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(fields);
    }

    private JSONObject newIndexList() throws JSONException {
        JSONArray banners = new JSONArray();
        JSONArray bannerIds = data.optJSONArray("banners");
        for (int i = 0; bannerIds != null && i < bannerIds.length(); i++) {
            JSONObject book = book(bannerIds.getString(i));
            if (book != null) {
                banners.put(new JSONObject().put("id", book.getInt("id")).put("img_url", book.optString("crosswise_img")));
            }
        }
        JSONArray lists = new JSONArray();
        JSONArray bookLists = data.optJSONArray("book_lists");
        for (int i = 0; bookLists != null && i < bookLists.length(); i++) {
            JSONObject l = bookLists.getJSONObject(i);
            lists.put(new JSONObject().put("is_more", l.optInt("is_more", 1)).put("item_category", l.getString("item_category"))
                    .put("title", l.getString("title")).put("type", l.getString("type")).put("list", books(l.getJSONArray("books"))));
        }
        return new JSONObject().put("banners", new JSONObject().put("banners", banners)).put("book_list", lists);
    }

    private String cartoonList(String dataType) throws JSONException {
        JSONArray bookLists = data.optJSONArray("book_lists");
        for (int i = 0; bookLists != null && i < bookLists.length(); i++) {
            JSONObject l = bookLists.getJSONObject(i);
            if (l.getString("type").equals(dataType)) {
                return envelope(1, "ok", new JSONObject().put("list", books(l.getJSONArray("books"))));
            }
        }
        return envelope(0, "no such list: " + dataType, null);
    }

    /** Books of a category; data_type 1 orders the newest (highest id) first, 2 the most viewed. */
    private String cartoonCate(String category, String dataType, String page) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("books");
        for (int i = 0; i < all.length(); i++) {
            JSONObject book = all.getJSONObject(i);
            JSONArray categories = book.optJSONArray("category");
            for (int c = 0; categories != null && c < categories.length(); c++) {
                if (categories.getJSONObject(c).getString("title").equals(category)) {
                    found.add(book);
                    break;
                }
            }
        }
        if ("2".equals(dataType)) {
            found.sort((a, b) -> Long.compare(b.optLong("view_num"), a.optLong("view_num")));
        } else {
            found.sort((a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
        }
        int from = (Math.max(1, Integer.parseInt(page == null ? "1" : page)) - 1) * PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            list.put(bookVO(found.get(i)));
        }
        return envelope(1, "ok", new JSONObject().put("list", list).put("count", found.size()));
    }

    private String cartoonDetail(String bookId) throws JSONException {
        JSONObject book = book(bookId);
        if (book == null) {
            return envelope(0, "no such book: " + bookId, null);
        }
        JSONArray chapters = new JSONArray();
        JSONArray source = book.optJSONArray("chapters");
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONObject c = source.getJSONObject(i);
            chapters.put(new JSONObject().put("id", c.getString("id")).put("book_id", bookId)
                    .put("chapter_name", c.getString("chapter_name")).put("chapterorder", String.valueOf(i + 1))
                    .put("chaptercover", c.optString("chaptercover")).put("addtime", c.optString("addtime")));
        }
        JSONObject detail = new JSONObject().put("id", bookId).put("title", book.getString("title"))
                .put("cover", book.optString("cover")).put("intro", book.optString("intro")).put("chapters", chapters)
                .put("comment", book.optJSONArray("comment") == null ? new JSONArray() : book.getJSONArray("comment"))
                .put("category", book.optJSONArray("category") == null ? new JSONArray() : book.getJSONArray("category"))
                .put("up_num", String.valueOf(book.optLong("up_num"))).put("view_num", String.valueOf(book.optLong("view_num")));
        return envelope(1, "ok", detail);
    }

    private String cartoonChapter(String bookId, String chapterId) throws JSONException {
        JSONObject book = book(bookId);
        JSONArray chapters = book == null ? null : book.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject c = chapters.getJSONObject(i);
            if (c.getString("id").equals(chapterId)) {
                JSONArray images = new JSONArray();
                JSONArray paths = c.optJSONArray("images");
                for (int k = 0; paths != null && k < paths.length(); k++) {
                    images.put(new JSONObject().put("img_path", paths.getString(k)));
                }
                String next = i + 1 < chapters.length() ? chapters.getJSONObject(i + 1).getString("id") : "";
                return envelope(1, "ok", new JSONObject().put("list", images).put("next_chapter_id", next));
            }
        }
        return envelope(0, "no such chapter: " + bookId + "/" + chapterId, null);
    }

    private JSONObject book(String id) throws JSONException {
        JSONArray all = data.getJSONArray("books");
        for (int i = 0; i < all.length(); i++) {
            if (String.valueOf(all.getJSONObject(i).getInt("id")).equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray books(JSONArray ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject book = book(ids.getString(i));
            if (book != null) {
                list.put(bookVO(book));
            }
        }
        return list;
    }

    private static JSONObject bookVO(JSONObject book) throws JSONException {
        return new JSONObject().put("id", book.getInt("id")).put("star", String.valueOf(book.optInt("star", 3)))
                .put("title", book.getString("title")).put("cover", book.optString("cover"))
                .put("crosswise_img", book.optString("crosswise_img")).put("intro", book.optString("intro"))
                .put("category", book.optJSONArray("category") == null ? new JSONArray() : book.getJSONArray("category"));
    }

    private static String envelope(int code, String message, JSONObject payload) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("message", message);
            return (payload == null ? o : o.put("data", payload)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app signs a call with the first 16 hex digits after 5 of MD5(Base64(sorted encoded fields)). */
    private static boolean signed(Map<String, String> fields) {
        String signature = fields.get("signature");
        if (signature == null) {
            return false;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("signature")) {
                query.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        try {
            byte[] base64 = Base64.getEncoder().encode(query.substring(1).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(base64)) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(5, 21).equals(signature);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
