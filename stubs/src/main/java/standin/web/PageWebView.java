/*
 * Fakes WebView page loading for Robolectric tests around one shared field: a worker thread
 * fetches the page, the main looper stores its body in html just before onPageFinished, and a
 * bridge call takes html as it stands when loadUrl runs, which is empty before any page finishes
 * or after a failed fetch.
 */
package standin.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the WebView's browser engine, which Robolectric has not got (a renderer is not
 * rebuilt; registered in robolectric.properties). loadUrl of a web address fetches the page over
 * HTTP (through the JVM's proxy setting) on a background thread, then calls the client's
 * onPageFinished on the main thread. loadUrl of
 * "javascript:window.NAME.METHOD('TEXT', document.documentElement.outerHTML);" calls that
 * @JavascriptInterface method of the bridge registered as NAME with TEXT and the page's HTML, on a
 * background thread as a browser does. No other JavaScript runs.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

    private static final Pattern BRIDGE = Pattern.compile(
            "javascript:window\\.(\\w+)\\.(\\w+)\\('([^']*)',\\s*document\\.documentElement\\.outerHTML\\);?");

    @RealObject
    private WebView webView;
    private volatile String html = "";

    @Implementation
    @Override
    protected void loadUrl(String url) {
        Matcher m = BRIDGE.matcher(url);
        if (m.matches()) {
            Object bridge = getJavascriptInterface(m.group(1));
            String page = html;
            if (bridge != null) {
                new Thread(() -> call(bridge, m.group(2), m.group(3), page)).start();
            }
            return;
        }
        super.loadUrl(url);
        if (!url.startsWith("http")) {
            return;
        }
        new Thread(() -> {
            String body = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                html = body;
                WebViewClient client = getWebViewClient();
                if (client != null) {
                    client.onPageFinished(webView, url);
                }
            });
        }).start();
    }

    private static void call(Object bridge, String name, String text, String page) {
        try {
            Method method = bridge.getClass().getMethod(name, String.class, String.class);
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(bridge, text, page);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fetch(String address) {
        try {
            URL u = new URL(address);
            URL ascii = new URL(new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toASCIIString());
            try (InputStream in = ascii.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
