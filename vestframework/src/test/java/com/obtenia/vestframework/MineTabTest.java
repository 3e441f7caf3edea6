/*
 * Robolectric tests of the main screen's mine tab, run against a VestServer that each test starts
 * from a JSON data file and stops afterwards. The held app data is reloaded once the server is up,
 * so the sections on screen come from that file. Tests either sign in user 1001 through
 * UserManager before building the screen with HomeTabTest.main(), or build it signed out. Helpers
 * lay out the RecyclerViews by hand so their rows exist, and read TextViews. They also run the
 * main looper with short real sleeps, so replies from other threads can land before a value is
 * read.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.vestframework.fragment.VestMineFragment;
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.mine.PersonalDesActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.vest.VestServer;

/** The main screen's mine tab shows the app data's mine sections and the backend's user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Started in setUp and stopped in tearDown; tests read server.received() to check which
     * requests reached the backend.
     */
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-mine-start.json");
        // Must follow the server start, since load asks the backend; loaded earlier, the tab would
        // show whatever data an earlier test left.
        AppDataHolder.INSTANCE.load();
    }

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test's screen starts signed out.
        UserManager.setUserResponse(null);
        server.stop();
        // The app data is held for the process: drop this test's data for the tests after it.
        AppDataHolder.INSTANCE.load();
    }

    /** The main screen of user 1001, signed in before it starts. */
    private static MainActivity signedIn() {
        // Built and stored before the screen exists, so the screen sees a signed-in user from its
        // first start.
        UserResponse signedIn = new UserResponse();
        signedIn.setUid("1001");
        signedIn.setAccessToken("token-1001");
        // An empty info object lets later getUserInfo().getDescription() calls return null instead
        // of failing while the backend's user has not arrived yet.
        signedIn.setUserInfo(new UserResponse.UserInfo2());
        UserManager.setUserResponse(signedIn);
        return HomeTabTest.main();
    }

    @Test
    public void theMineTabShowsTheSectionsAndRefreshesTheUserFromTheBackend() {
        MainActivity main = signedIn();
        // Fragment 0 is the tab the screen shows first; the next line checks that it is the mine
        // tab.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof VestMineFragment);
        assertEquals("预约订单", text(item(main, R.id.rv_order, 0), R.id.tv_order_title));
        assertEquals("账号设置", text(item(main, R.id.rv_setting, 0), R.id.tv_left_text));

        ((VestMineFragment) tab).onRefresh();
        // The refresh's reply arrives on another thread, so the loop needs real time. Each round
        // advances the looper clock by a second and sleeps about 20 ms, up to 300 rounds, stopping
        // once the backend's name is shown.
        for (int i = 0; i < 300 && !"小晴".equals(text(main, R.id.text_userName)); i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals("小晴", text(main, R.id.text_userName));
        assertEquals("测试 3", text(main, R.id.tv_duration));
        assertEquals("5", text(item(main, R.id.rv_header, 0), R.id.tv_header_content));
    }

    /** The personal description page shows the signed-in user's description; one saved is kept on the account. */
    @Test
    public void thePersonalDescriptionPageShowsTheUsersDescriptionAndSavesIt() {
        MainActivity main = signedIn();
        // Starting the signed-in screen fills in the user's description. The page below reads it
        // when created, so the loop waits for it first.
        for (int i = 0; i < 300 && UserManager.getUserResponse().getUserInfo().getDescription() == null; i++) idle();
        PersonalDesActivity page = Robolectric.buildActivity(PersonalDesActivity.class).setup().get();
        EditText description = page.findViewById(R.id.edit_des);
        assertEquals("喜欢安静地听别人说", description.getText().toString());

        description.setText("周末常去爬山");
        com.welreno.TapsKt.tap(page.findViewById(R.id.text_save));
        // The page finishes once the save is accepted; the wait stops there or after 300 rounds.
        for (int i = 0; i < 300 && !page.isFinishing(); i++) idle();
        assertTrue(page.isFinishing());
        // The backend's user, asked again, holds it.
        UserManager.getUserResponse().getUserInfo().setDescription(null);
        ((VestMineFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        for (int i = 0; i < 300 && UserManager.getUserResponse().getUserInfo().getDescription() == null; i++) idle();
        assertEquals("周末常去爬山", UserManager.getUserResponse().getUserInfo().getDescription());
    }

    /** Signed out, 红包卡券 shows no red dot, though the backend counts unread coupons: nobody's count is asked. */
    @Test
    public void aSignedOutMineTabShowsNoCouponDot() {
        MainActivity main = HomeTabTest.main();
        assertEquals("未登录", text(main, R.id.text_userName));
        // Row 1 of the order list holds the coupon entry, whose dot view is checked next.
        android.view.View coupon = item(main, R.id.rv_order, 1);
        assertEquals("红包卡券", text(coupon, R.id.tv_order_title));
        assertEquals(android.view.View.GONE, coupon.findViewById(R.id.view_order_point).getVisibility());
        // No unread-coupon request reached the server, because the count is never asked for while
        // signed out.
        assertFalse(server.received().stream().anyMatch(r -> r.contains("sms/is-coupon-un-read")));
    }

    /** 分享应用's share sheet, rebuilt with its screen (as on a turn), still takes a tap on 微信. */
    @Test
    public void theShareSheetRebuiltWithItsScreenTakesATap() {
        HomeTabTest.main();
        // Built through a controller so the same screen can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        item(controller.get(), R.id.rv_other, 0).findViewById(R.id.ll_setting).performClick();
        idle();
        // Destroys and rebuilds the activity as on a rotation; the sheet must then be found again
        // through the rebuilt activity.
        controller.recreate();
        idle();
        // The sheet is a framework DialogFragment, so it is looked up in getFragmentManager() and
        // not in the support manager.
        android.app.DialogFragment sheet = (android.app.DialogFragment) controller.get().getFragmentManager().findFragmentByTag("lose");
        // The test has no assertion: it passes if the tap on the rebuilt sheet throws nothing.
        sheet.getView().findViewById(R.id.ll_weixin).performClick();
    }

    /** The round head, as a layout declares it with the centre crop it draws in, inflates with that scale type. */
    @Test
    public void theRoundHeadInflatesWithTheCentreCropItDraws() {
        // The attribute set stands in for a layout tag carrying scaleType centerCrop.
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.scaleType, "centerCrop").build();
        BorderCircleImageView head = new BorderCircleImageView(HomeTabTest.main(), attrs);
        assertEquals(ImageView.ScaleType.CENTER_CROP, head.getScaleType());
    }

    /**
     * A RecyclerView only creates its rows during a layout pass. Measuring with 0 (unspecified)
     * and laying out at 1080×2000 makes it bind the rows that fit; without this pass getChildAt
     * returns null.
     */
    private static android.view.View item(MainActivity main, int list, int position) {
        RecyclerView view = main.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 2000);
        // Counts attached children from the top, so position matches the list position only for
        // rows on screen.
        return view.getChildAt(position);
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * idleFor runs every task due within one second of looper time, delayed ones included; the
     * sleep gives other threads time to post their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
}
