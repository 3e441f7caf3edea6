/*
 * These tests push notifications through JPush and check what opening them starts. open() hands
 * JPush a notification with JSON extras and reads it back from the shadow NotificationManager
 * under id 5. It then fires the notification's content intent and returns the next activity
 * Robolectric recorded as started. Each test starts a VestServer before it runs and stops it
 * afterwards, and ARouter's static context is pointed at the current application so that routing
 * works in this test's app. The link test builds MainActivity with the returned intent and polls
 * until the chat page appears.
 */
package com.obtenia.vestframework.functions.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.RouterChatActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.vest.VestServer;

/** A JPush notification handed in: it is shown, and opening it leads (through the app's receiver) to the page it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private VestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it because @After runs even when the
        // test fails.
        server = VestServer.start("src/test/resources/vest-start.json");
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the application of the first test in this JVM; a process has one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target object is null.
        context.set(null, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOpenedNotificationOpensTheMainScreenWhichOpensItsLink() throws Exception {
        Intent main = open("{\"url\":\"ydl-user://chat/private?toUid=7\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ydl-user://chat/private?toUid=7", main.getDataString());

        // MainActivity receives the link as its data and routes it. The chat page it starts is
        // found by the polling loop below.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent page = null;
        // The loop runs at most 40 rounds of 100 ms real sleep plus a main-looper drain, about 4
        // seconds in all. The real sleep gives other threads time to post back to the main looper.
        // Started activities that are not the chat page are consumed and skipped.
        for (int i = 0; i < 40 && page == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && RouterChatActivity.class.getName().equals(next.getComponent().getClassName())) page = next;
        }
        // The router's parameters arrive as one JSON string extra. The query's toUid appears in it
        // as the string value "7".
        assertTrue(page != null && page.getStringExtra("routerParam").contains("\"toUid\":\"7\""));
    }

    @Test
    public void aNotificationOfATypeOpensItsTabAndOneOfNoKnownTypeNothing() {
        Intent main = open("{\"type\":\"2\"}");
        // Type "2" selects tab 2, but type "1" selects tab 4, so the type is not used directly as
        // the tab index.
        assertEquals(2, main.getBundleExtra("bundle").getInt("selectTab"));
        assertEquals(4, open("{\"type\":\"1\"}").getBundleExtra("bundle").getInt("selectTab"));
        // open() has already asserted that an unknown type still shows the notification. Opening
        // it starts nothing, so getNextStartedActivity returns null.
        assertNull(open("{\"type\":\"3\"}"));
    }

    /** Hands JPush a notification with [extras], checks it is shown, opens it: the activity it started, if any. */
    private Intent open(String extras) {
        // Every call uses id 5, so each delivery replaces the previous one and getNotification(5)
        // reads the latest.
        JPushInterface.deliverNotification(app, 5, "新消息", "您有一条新消息", extras);
        // Delivery is posted to the main looper, which must be drained before the manager holds
        // the notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(5);
        assertEquals("新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        try {
            // PendingIntent.send throws the checked CanceledException. It is rethrown as an
            // AssertionError so that callers need no throws clause.
            shown.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // This returns null when nothing was started. It also consumes the recorded intent, so a
        // later call will not see it again.
        return shadowOf(app).getNextStartedActivity();
    }
}
