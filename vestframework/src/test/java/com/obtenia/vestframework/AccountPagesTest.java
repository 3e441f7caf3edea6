/*
 * Robolectric tests of the mine tab's account pages: settings, account closing, gesture lock,
 * about, coupons, birthday and avatar. setUp stores user 1001 before building the main screen and
 * waits until the mine tab has filled in the user's phone from the backend. Each test then taps an
 * entry, and open builds the activity that the tap started and pushes its controller onto opened.
 * tearDown destroys those pages newest first, clears the user and stops the server. The await
 * helper advances the main looper's clock and sleeps until a condition holds or 30 s pass.
 */
package com.obtenia.vestframework;

import static com.welreno.TapsKt.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.vestframework.fragment.VestMineFragment;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.mine.DatePickerDialogFragment;
import com.welreno.user.safePrivate.SetHandUnLockActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.vest.VestServer;

/** The mine tab's account pages, opened from its entries as the program opens them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private VestServer server;
    /**
     * Every page built by open, kept as a stack so tearDown can destroy them in the reverse order
     * of opening.
     */
    private final Deque<ActivityController<?>> opened = new ArrayDeque<>();
    private MainActivity main;

    /** The main screen of user 1001 (signed in before it starts), once the mine tab has the backend's user. */
    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-account.json");
        // The holder is loaded here and again in tearDown, so each test starts and leaves with it
        // freshly loaded.
        AppDataHolder.INSTANCE.load();
        UserResponse signedIn = new UserResponse();
        signedIn.setUid("1001");
        signedIn.setAccessToken("token-1001");
        signedIn.setUserInfo(new UserResponse.UserInfo2());
        // The user is set before the main screen is built, so the screen starts signed in; the
        // empty UserInfo2 has no phone yet.
        UserManager.setUserResponse(signedIn);
        main = HomeTabTest.main();
        // A phone appearing shows that the tab's user fetch has replaced the empty info.
        await(() -> UserManager.getUserResponse().getUserInfo().getPhone() != null);
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs before the pages are taken down.
        shadowOf(Looper.getMainLooper()).idle();
        while (!opened.isEmpty()) opened.pop().pause().stop().destroy();
        UserManager.setUserResponse(null);
        server.stop();
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void theAccountSettingsKeepTheEarModeAndUnbindWeChat() {
        Activity settings = open(main, item(R.id.rv_setting, 0));
        tap(settings.findViewById(R.id.tb_eare));
        // A new instance built from the same intent shows that the toggle's state outlived the
        // first page.
        Activity again = open(settings.getIntent());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_eare)).isChecked());

        JumpTextView weChat = again.findViewById(R.id.jtv_wechat);
        assertEquals("已绑定", weChat.getRightText());
        tap(weChat);
        // Confirming the dialog starts the unbinding; the label changes only after the backend
        // answers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.platform_dialog_positive));
        await(() -> "未绑定".equals(weChat.getRightText()));
    }

    /** 注销账号 closes the account and signs the user out, as 退出登录 does. */
    @Test
    public void unregisteringTheAccountSignsTheUserOut() {
        Activity settings = open(main, item(R.id.rv_setting, 0));
        tap(settings.findViewById(R.id.tv_account_unregister));
        Activity unregister = open(shadowOf(settings).getNextStartedActivity());
        tap(unregister.findViewById(R.id.tv_unregister));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.platform_dialog_positive));
        // The page finishes only after the backend answers; the toast and the signed-out state are
        // checked then.
        await(unregister::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.INSTANCE.isLogin());
    }

    /** Turning the gesture lock on asks the account's password: a wrong one is refused, the right one opens the gesture page. */
    @Test
    public void theGestureLockAsksTheAccountsPassword() {
        Activity privacy = open(main, item(R.id.rv_setting, 1));
        tap(privacy.findViewById(R.id.shoushi));
        Activity check = open(shadowOf(privacy).getNextStartedActivity());
        EditText password = check.findViewById(R.id.edit_pass);
        // A password one character off the right one must be refused with a toast while the page
        // stays open.
        password.setText("abc124");
        tap(check.findViewById(R.id.btn_next));
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());

        password.setText("abc123");
        tap(check.findViewById(R.id.btn_next));
        await(check::isFinishing);
        // The right password finishes this page and starts the gesture setup page.
        assertEquals(SetHandUnLockActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsOffersTheNewVersion() {
        Activity about = open(main, item(R.id.rv_other, 0));
        JumpTextView update = about.findViewById(R.id.jtv_version_update);
        // The version label is filled from the backend's answer, so the test waits for it before
        // tapping.
        await(() -> "1.1.0".equals(update.getRightText()));
        tap(update);
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** 红包卡券 shows a red dot while the backend counts unread coupons; opening it reads them, so the dot goes. */
    @Test
    public void theCouponDotGoesOnceTheRedPacketsAreRead() {
        await(() -> item(R.id.rv_order, 0).findViewById(R.id.view_order_point).getVisibility() == View.VISIBLE);
        tap(item(R.id.rv_order, 0));
        VestMineFragment tab = (VestMineFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The tab is refreshed on every poll because the dot only changes when the tab fetches the
        // unread count again.
        await(() -> {
            tab.onRefresh();
            return item(R.id.rv_order, 0).findViewById(R.id.view_order_point).getVisibility() == View.GONE;
        });
    }

    @Test
    public void aBirthdayPickedIsSaved() {
        Activity info = open(main, main.findViewById(R.id.img_head));
        tap(info.findViewById(R.id.jtv_birthday));
        // The picker is found by its class name tag in the platform fragment manager, not the
        // support one.
        DialogFragment picker = (DialogFragment) info.getFragmentManager().findFragmentByTag(DatePickerDialogFragment.class.getName());
        // Confirming without moving the wheels keeps the date the picker starts on, which the test
        // expects to be today.
        tap(picker.getDialog().findViewById(R.id.btn_sure));
        LocalDate today = LocalDate.now();
        // Month and day are written without zero padding, as the page shows them.
        String birthday = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        await(() -> birthday.equals(((JumpTextView) info.findViewById(R.id.jtv_birthday)).getRightText()));
        assertEquals(birthday, UserManager.getUserResponse().getUserInfo().getBirthday());
    }

    /** 头像's 修改头像: the picture picked is uploaded, kept and served back, and 我的 shows it after its refresh. */
    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the page's button lies below the default 470dp
    public void anAvatarPickedIsUploadedAndShownOnTheMineTab() throws Exception {
        Activity info = open(main, main.findViewById(R.id.img_head));
        Activity avatar = open(info, info.findViewById(R.id.persion_head_rel));
        View modify = avatar.findViewById(R.id.tv_modify);
        // The button gets its listener only once the page has loaded, so a tap before that would
        // do nothing.
        await(modify::hasOnClickListeners);
        // The permission is granted beforehand so that the tap does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        tap(modify);
        // The picker's answer: one picture of this device.
        File picture = ChatPictureTest.pick();
        // Answered: the page waits for the review.
        TextView tip = avatar.findViewById(R.id.tv_tip2);
        await(() -> tip.getText().toString().startsWith("审核中"));

        VestMineFragment tab = (VestMineFragment) main.getSupportFragmentManager().getFragments().get(0);
        // A refresh makes the tab fetch the user again; the user's head then points at the
        // uploaded file.
        tab.onRefresh();
        await(() -> String.valueOf(UserManager.getUserResponse().getUserInfo().getHead()).contains("/uploads/"));
        String head = UserManager.getUserResponse().getUserInfo().getHead();
        // 我的's head loads it, the picture as sent.
        await(() -> server.received().contains("GET " + head.substring(head.indexOf("/java/"))));
        // The bytes served back must equal the picked file's bytes.
        try (InputStream kept = new URL(head).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), kept.readAllBytes());
        }
    }

    /** The page that a tap on the view of [from] starts. */
    private Activity open(Activity from, View view) {
        // Taps first, then builds whatever activity the tap started from this page.
        tap(view);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private Activity open(Intent intent) {
        // setup runs create, start and resume; pushing the controller lets tearDown destroy the
        // page later.
        ActivityController<? extends Activity> page = Robolectric.buildActivity(classOf(intent), intent).setup();
        opened.push(page);
        return page.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A component class that cannot be loaded fails the test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View item(int list, int position) {
        RecyclerView view = main.findViewById(list);
        // getChildAt counts the child views currently attached, so position means a laid-out row;
        // it returns null past the last one.
        return view.getChildAt(position);
    }

    /**
     * Each round advances the main looper's clock by 500 ms, which runs delayed tasks, then sleeps
     * 20 ms of real time for background threads. After 30 s of wall clock the final assertTrue
     * fails.
     */
    private static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(done.getAsBoolean());
    }
}
