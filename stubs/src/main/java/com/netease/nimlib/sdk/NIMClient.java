/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves and whose
 * server can't be had. Only the members program A calls. The IM server is the stand-in backend
 * (standin.vest.VestServer, "nim/" endpoints at the setting ydl.url.NIM_BASE_URL): a login is
 * checked against the accounts it holds (uid and IM password), it answers the messages the data
 * file holds for the account and keeps each message sent. The client keeps the messages per
 * session, counts what was received and not yet read, and reports sent messages and changed
 * sessions to the observers.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private NIMClient() {
    }

    /** Runs the report on the main thread, where the app's observers and callbacks run. */
    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        // Only these four services are served; any other type throws IllegalArgumentException,
        // where the SDK serves each of its service interfaces.
        if (service == null) {
            if (type == AuthService.class) service = new AuthService();
            else if (type == MsgService.class) service = new MsgService();
            else if (type == MsgServiceObserve.class) service = new MsgServiceObserve();
            else if (type == TeamService.class) service = new TeamService();
            else throw new IllegalArgumentException("no IM service " + type.getName());
            SERVICES.put(type, service);
        }
        return (T) service;
    }

    /** Calls the IM server's endpoint in the background; the future gets 200 and the answer's data, or the code. */
    public static <T> InvocationFuture<T> call(String endpoint, JSONObject body, Answer<T> answer) {
        InvocationFuture<T> future = new InvocationFuture<>();
        new Thread(() -> {
            try {
                JSONObject reply = post(endpoint, body);
                int code = reply.optInt("code");
                future.done(code, code == 200 ? answer.read(reply.opt("data")) : null);
            } catch (Exception e) {
                future.done(415, null);
            }
        }, "nim").start();
        return future;
    }

    /** Reads an IM server answer's data. */
    public interface Answer<T> {
        T read(Object data) throws Exception;
    }

    private static JSONObject post(String endpoint, JSONObject body) throws IOException, org.json.JSONException {
        String base = System.getProperty("ydl.url.NIM_BASE_URL");
        // With the property unset every call fails, as this IOException becomes code 415 in call.
        if (base == null) throw new IOException("no IM server");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so every kind of failure reaches the
        // callback as the same code 415.
        byte[] bytes = connection.getInputStream().readAllBytes();
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    static JSONArray array(Object data) {
        return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
    }
}
