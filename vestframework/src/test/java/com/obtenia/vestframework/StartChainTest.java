/*
 * These tests follow the launch path from a launcher intent through SplashActivity, the consent
 * page, the guide pages and MainActivity, up to the keep-alive service it starts later. Each step
 * builds the next activity from the intent the previous one started. next() takes intents off the
 * application's queue, so the order of the calls matters. main() calls guide(), which calls
 * launch() and agree(). open and click each advance the main looper by a second, so posted work
 * runs before the next step.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.obtenia.vestframework.activity.GuideActivity;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.SplashActivity;
import com.obtenia.vestframework.view.VestTabLayout;
import com.obtenia.ydlcommon.service.AudioService;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.welreno.user.UserManager;
import com.welreno.user.ui.login.SecretActivity;
import de.greenrobot.event.EventBus;
import java.security.Permission;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import standin.vest.VestServer;
import za.AccountEvent;
import za.UnreadChangedEvent;

/** The program's start as its launcher joins it: consent, guide, main shell, forced logout, keep-alive service. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private VestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-start.json");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consentIsAskedUntilAgreedAndThenKept() {
        SplashActivity splash = launch();
        // The splash asks for consent with a start for result. Its shadow keeps the intent that
        // agree and receiveResult need later.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SecretActivity.class.getName(), asked.intent.getComponent().getClassName());

        agree(splash, asked);
        // The consent that was just given leads on to the guide.
        assertEquals(GuideActivity.class.getName(), next());

        // A second launch after consent goes straight to MainActivity and shows neither the
        // consent page nor the guide.
        launch();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void refusingTheConsentEndsTheApp() {
        SplashActivity splash = launch();
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        SecretActivity secret = open(SecretActivity.class, asked.intent);
        click(secret.findViewById(com.welreno.user.R.id.user_secret_no_agree));
        // Refusing opens a dialog, and its exit button confirms the refusal.
        click(ShadowDialog.getLatestDialog().findViewById(com.welreno.user.R.id.user_secret_dialog_exit));
        idle(1);
        assertTrue(secret.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // While the result is delivered, NoExit turns the splash's System.exit into a
        // SecurityException instead of ending the JVM. The finally block restores the previous
        // manager whatever receiveResult throws.
        System.setSecurityManager(new NoExit());
        try {
            shadowOf(splash).receiveResult(asked.intent, shadowOf(secret).getResultCode(), null);
        } finally {
            System.setSecurityManager(before);
        }
        // ShadowProcess records the kill of this process's own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(splash.isFinishing());

        // The refusal is not kept, so a new launch asks for consent again.
        ShadowActivity.IntentForResult again = shadowOf(launch()).getNextStartedActivityForResult();
        assertEquals(SecretActivity.class.getName(), again.intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsTheGuidePagesEndingInTheMainScreen() {
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.guideViewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // The pager is moved to its last page, index 2 of 3, before the next button is clicked.
        pager.setCurrentItem(2);
        idle(1);
        click(guide.findViewById(R.id.rcb_next));
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainShowsTheTabsWhosePagesAreInTheApp() {
        MainActivity main = main();
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("消息", tabs.getTitleView(1).getText().toString());
        assertEquals("动态", tabs.getTitleView(2).getText().toString());

        // The tab layout's first child holds the tab views, and clicking index 1 selects the
        // second page.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        EventBus.getDefault().post(new UnreadChangedEvent(150));
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        // An unread count of 150 is shown as 99.
        assertEquals("99", tabs.getMsgView(1).getText().toString());
        // A count of 0 hides the badge.
        EventBus.getDefault().post(new UnreadChangedEvent(0));
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
    }

    @Test
    public void aForcedLogoutSignsTheUserOutAndSaysSo() {
        main();
        // Writing userResponse into SpUtils is enough for UserManager.isLogin to report a user,
        // with no request made.
        SpUtils.putString("userResponse", "{\"uid\":\"42\",\"accessToken\":\"t\"}");
        assertTrue(UserManager.isLogin());
        EventBus.getDefault().post(new AccountEvent(1));
        // The second of idling lets the forced logout and its dialog run.
        idle(1);
        assertFalse(UserManager.isLogin());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals("下线通知", title.getText().toString());
    }

    @Test
    public void mainStartsTheKeepAliveServiceTenSecondsLater() {
        main();
        // Right after MainActivity opens, no service has been started yet.
        assertNull(shadowOf(app).peekNextStartedService());
        // Advancing the clock ten seconds runs the delayed start.
        idle(10);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), started.getComponent().getClassName());

        // create() runs onCreate, and the service is expected to have posted a foreground
        // notification by then.
        AudioService service = Robolectric.buildService(AudioService.class, started).create().get();
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals("EasyFloat", notice.getChannelId());
    }

    private GuideActivity guide() {
        SplashActivity splash = launch();
        agree(splash, shadowOf(splash).getNextStartedActivityForResult());
        return open(GuideActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private MainActivity main() {
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.guideViewPager);
        pager.setCurrentItem(2);
        idle(1);
        click(guide.findViewById(R.id.rcb_next));
        return open(MainActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private SplashActivity launch() {
        // The intent matches what a launcher sends: MAIN action with the LAUNCHER category, aimed
        // at SplashActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return open(SplashActivity.class, intent.setClass(app, SplashActivity.class));
    }

    private void agree(SplashActivity splash, ShadowActivity.IntentForResult asked) {
        SecretActivity secret = open(SecretActivity.class, asked.intent);
        click(secret.findViewById(com.welreno.user.R.id.user_secret_agree));
        // The consent page's result code is handed back to the splash as the result of its
        // request.
        shadowOf(splash).receiveResult(asked.intent, shadowOf(secret).getResultCode(), null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. The idle that follows runs
        // the work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1);
        return activity;
    }

    /**
     * This takes the oldest started activity off the queue, so each call sees a different intent.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(View view) {
        // Idling before the click lets pending layout and posted work finish first.
        idle(1);
        view.performClick();
    }

    private static void idle(int seconds) {
        // idleFor advances the main looper's clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the splash's System.exit be seen instead of ending the test run. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Every other permission is allowed, so only exit is blocked.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
