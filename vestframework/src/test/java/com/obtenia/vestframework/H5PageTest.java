package com.obtenia.vestframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.webview.R;
import com.obtenia.ydlcommon.actions.share.ShareActions;
import com.obtenia.ydlcommon.view.TitleBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welreno.uikit.business.session.dialog.TeamBottomSheetDialogFragment;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import standin.vest.VestServer;

/** An H5 page opens with the program's JS bridge (IWebService's handler), and the page's title request sets its title; a retry after a failed load shows the page; a download opens its link; an image shared goes as the image; the team's web sheet keeps its pages on its own site. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-test.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String page() {
        return System.getProperty("ydl.url.JAVA_BASE_URL").replace("java/", "files/h5.html");
    }

    /** Opens the page as the program does, through NewH5Activity.launch. */
    private static NewH5Activity open(String page) {
        NewH5Activity.launch(RuntimeEnvironment.getApplication(), new H5Params(page, (String) null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewH5Activity.class, started).setup().get();
    }

    private static WebView webView(NewH5Activity h5) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wv_content)).getView();
    }

    @Test
    public void thePageLoadsWithTheBridgeAndItsTitleRequestSetsTheTitle() throws Exception {
        String page = page();
        NewH5Activity h5 = open(page);

        ShadowWebView web = shadowOf(webView(h5));
        assertTrue(web.getLastLoadedUrl().startsWith(page));
        // What the page's script does: javascriptHandler.titleUpdate(JSON.stringify({title: ...})).
        Object bridge = web.getJavascriptInterface("javascriptHandler");
        Method titleUpdate = bridge.getClass().getMethod("titleUpdate", String.class);
        titleUpdate.invoke(bridge, "{\"title\": \"倾诉须知\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("倾诉须知", ((TitleBar) h5.findViewById(R.id.tb_title)).getTitle());
    }

    @Test
    public void aRetryAfterAFailedLoadUncoversThePageOnceItLoads() {
        String page = page();
        NewH5Activity h5 = open(page);
        WebView web = webView(h5);
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", page);
        h5.findViewById(R.id.reset_btn).performClick();
        client.onPageFinished(web, page);

        assertEquals(View.GONE, h5.findViewById(R.id.v_loading).getVisibility());
    }

    @Test
    public void aDownloadOverHttpsOpensItsLink() {
        NewH5Activity h5 = open(page());
        WebView web = webView(h5);

        shadowOf(web).getDownloadListener().onDownloadStart("https://app.example/files/guide.pdf", "", "", "application/pdf", 100);

        Intent view = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/files/guide.pdf", view.getDataString());
    }

    /** A page's image, shared with its bytes, goes to the share sheet as the image itself. */
    @Test
    public void aSharedImageGoesAsTheImage() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("../stubs/data/vest-files/item.png"));
        NewH5Activity h5 = open(page());

        ShareActions.shareImage(SHARE_MEDIA.WEIXIN, h5, image);

        Intent share = shadowOf(h5).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The link is utilcode's file provider's, to the file in the cache that holds the image.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(h5.getPackageName() + ".utilcode.fileprovider", stream.getAuthority());
        assertEquals("share_image.png", stream.getLastPathSegment());
        assertArrayEquals(image, Files.readAllBytes(new File(h5.getCacheDir(), "share_image.png").toPath()));
    }

    /** The team's web sheet shows its page with the bridge and no access to local files; a link on its own site stays in it, one to another site opens outside it. */
    @Test
    public void theTeamSheetKeepsItsPagesOnItsOwnSite() {
        String page = page();
        NewH5Activity h5 = open(page);
        TeamBottomSheetDialogFragment sheet = new TeamBottomSheetDialogFragment();
        sheet.showTeamDialog(h5, page);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) sheet.getView().findViewById(com.welreno.im.R.id.wv_content)).getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(web, page + "?step=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example/today.html"));

        assertEquals("https://news.example/today.html", shadowOf(h5).getNextStartedActivity().getDataString());
        assertFalse(web.getSettings().getAllowFileAccess());
    }
}
