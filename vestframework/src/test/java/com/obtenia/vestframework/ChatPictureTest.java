/*
 * Sends a picture in a one-to-one chat under Robolectric, against a VestServer started from
 * vest-im.json. The test walks the signed-in main screen into the first session's chat, the
 * picture action and the album, then answers the picker itself through pick(). It checks the IM
 * client's stored message, the server's send request, the bytes kept at the returned URL and the
 * row's thumbnail. setUp clears the cached HTTP clients so they reach this test's server, and
 * tearDown closes the chat, signs the IM out and stops the server.
 */
package com.obtenia.vestframework;

import static com.obtenia.vestframework.MessageTabTest.signedIn;
import static com.obtenia.vestframework.MessageTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.uikit.business.session.activity.P2PMessageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import service.ServiceLocator;
import standin.vest.VestServer;

/** A picture sent in a one-to-one chat through the input's picture action. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureTest {
    private VestServer server;
    private org.robolectric.android.controller.ActivityController<P2PMessageActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-im.json");
        AppDataHolder.INSTANCE.load();
        reset(com.welreno.im.http.ImApiClient.Companion.getClass(), "client");
        reset(com.welreno.uikit.custom.http.CustomHttp.Companion.getClass(), "api");
        com.welreno.im.http.ImRetrofitApi.ApiHolder.setCachedInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        if (opened != null) opened.pause().stop().destroy();
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
    }

    private static void reset(Class<?> companion, String name) throws Exception {
        java.lang.reflect.Field field = companion.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aPicturePickedThroughThePictureActionIsSentKeptAndShown() throws Exception {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(R.id.im_chat_recyclerview);
        // Two sessions from the server's data; the first is opened below.
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        // The chat shows the IM client's history only once it is signed in, so the wait comes
        // before opening it.
        waitFor(() -> ServiceLocator.get(IImService.class).isImLogin());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A measure spec of 0 is UNSPECIFIED, so the list sizes to its rows; the layout then
        // places them so getChildAt(0) exists.
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 4000);
        chats.getChildAt(0).performClick();
        opened = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        P2PMessageActivity chat = opened.get();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Three messages of history before the send, so the picture becomes the fourth.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The "more" panel's first page: the picture action first.
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewPager pager = chat.findViewById(R.id.viewPager);
        pager.measure(0, 0);
        // Laid out so the pager's first page, a GridView of actions, exists as child 0.
        pager.layout(0, 0, 1080, 600);
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals(3, page.getAdapter().getCount());
        // performItemClick at position 0 runs the grid's item listener as a tap on the first
        // action would.
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);

        // The album (storage granted), and the picker's answer: one picture of this device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the second entry of the latest alert dialog.
        shadowOf(choice).clickOnItem(1);
        // Runs the main looper's pending work so the album step is done before pick() calls the
        // result listener.
        MessageTabTest.idle();
        File picture = pick();

        // Sent to the IM server, which keeps the picture at its address; shown as a picture at the chat's end.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The IM client's copy of the session with account 2001; index 3 is the message just sent.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListBlock("2001");
        ImageAttachment sent = (ImageAttachment) messages.get(3).getAttachment();
        // The URL stays null until the upload answers, so it is awaited before being read.
        waitFor(() -> sent.getUrl() != null);
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("POST /nim/send") && r.contains("\"type\":\"image\"")));
        // Reads the picture back over HTTP from that URL and compares every byte with the file
        // picked.
        try (InputStream kept = new URL(sent.getUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), kept.readAllBytes());
        }
        list.measure(0, 0);
        // 6000 high so all four rows are placed and child 3 exists.
        list.layout(0, 0, 1080, 6000);
        ImageView shown = list.getChildAt(3).findViewById(R.id.message_item_thumb_thumbnail);
        waitFor(() -> shown.getDrawable() != null);
    }

    /** The picture picker's answer: one 8x8 picture of this device, the file handed back. */
    static File pick() throws IOException {
        // A temp file per run; it is left in place after the test.
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 ARGB_8888 bitmap written as PNG; PNG is lossless, so the quality of 100 does
            // not change the bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(picture.getPath(), "image/png"));
        // Calls the result listener held by the current selector config directly, as if the picker
        // returned this one picture.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        return picture;
    }
}
