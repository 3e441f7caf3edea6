/*
 * Process-wide singleton that logs events and sends HTTP GET requests. logEvent writes to the log
 * and marks events logged before start was called. request builds a cold Observable that runs the
 * call on an IO thread, fails on an unsuccessful status, and hands a fully read copy of the body
 * to the main thread.
 */
package stats;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Page and ad events (logged), and the HTTP requests of the search and comic screens: each is run
 * on an IO thread and answered on the main thread with the whole body read.
 */
public class StatsManager {

    private static StatsManager instance;
    /**
     * Set by start and never reset; it changes only the text of logged events.
     */
    private static boolean started;

    /**
     * One client serves every request, so its connection pool is shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public static void start() {
        started = true;
    }

    public void logEvent(String event, String channel, String page) {
        Log.i("StatsManager", event + " " + page + " channel=" + channel + (started ? "" : " (not started)"));
    }

    public Observable<ResponseBody> request(String url) {
        // fromCallable is cold: nothing is sent until something subscribes, and each subscription
        // sends the request again.
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // For example, a 404 reply becomes an IOException "HTTP 404 " plus the
                    // address, delivered to onError.
                    throw new java.io.IOException("HTTP " + response.code() + " " + url);
                }
                ResponseBody body = response.body();
                // The body is read in full while the response is still open, then copied, because
                // try-with-resources closes the response; the copy stays readable later on the
                // main thread.
                return ResponseBody.create(body.bytes(), body.contentType());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> get(String url) {
        return request(url);
    }
}
