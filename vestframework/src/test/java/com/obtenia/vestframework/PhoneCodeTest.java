/*
 * Walks the older sign-in page's phone flows page by page against a VestServer started from
 * vest-login.json. Each page is built by open() from the intent the previous page started, so it
 * gets exactly the extras that page sent, and its controller is kept so tearDown can destroy it.
 * await(count) waits until the server has received count requests in all since setUp, then lets
 * their answers be handled. Results are read from the user in UserManager, the order of received
 * requests and whether a page is finishing.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.welreno.user.ui.GetIdentifyingCodeActivity;
import com.welreno.user.ui.InputPhoneActivity;
import com.welreno.user.ui.LoginActivity;
import com.welreno.user.ui.SmsLoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.vest.VestServer;

/**
 * The older sign-in page's phone ways: a new phone is sent a code, and the code with a password makes
 * the account; a known phone signs in with the code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest {
    private VestServer server;
    /** The pages a test opened: the code pages' countdowns tick until the pages are destroyed. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-login.json");
    }

    @After
    public void tearDown() {
        // Each page is paused, stopped and destroyed so the code pages' countdowns end before the
        // next test.
        for (ActivityController<?> page : opened) page.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aNewPhoneRegistersWithTheSentCodeAndIsSignedIn() {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0, false));
        login.findViewById(R.id.register).performClick();
        // shadowOf(login) gives the intent the register click started; building the phone page
        // from it follows the app's own path.
        InputPhoneActivity phonePage = open(InputPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) phonePage.findViewById(R.id.detv_phone)).setText("13900139000");
        phonePage.findViewById(R.id.rcb_next).performClick();
        // Counts are cumulative, so 2 means the phone page's request came after one earlier
        // request; the next line expects that second request to be the code check.
        await(2);
        assertTrue(server.received().get(1).startsWith("POST /php/user/chk-code"));

        GetIdentifyingCodeActivity codePage = open(GetIdentifyingCodeActivity.class, shadowOf(phonePage).getNextStartedActivity());
        ((EditText) codePage.findViewById(R.id.et_code)).setText("246813");
        ((EditText) codePage.findViewById(R.id.et_password)).setText("abc123");
        codePage.findViewById(R.id.rcb_submit).performClick();
        // Four requests in all means the submit's request has been received, and its answer
        // handled, before the phone is read.
        await(4);
        assertEquals("13900139000", UserManager.getUserResponse().getUserInfo().getPhone());
    }

    @Test
    public void aSixteenCharacterPasswordMakesTheAccount() {
        // The code page is built straight from a hand-made intent with the action, country code
        // and phone extras, skipping the earlier pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetIdentifyingCodeActivity.class)
                .putExtra("action", "register").putExtra("code", "0086").putExtra("phoneNum", "13600136000");
        GetIdentifyingCodeActivity codePage = open(GetIdentifyingCodeActivity.class, intent);
        codePage.findViewById(R.id.tv_get_code).performClick();
        // One request means the code the tv_get_code click asks for has been sent before the form
        // is filled.
        await(1);
        ((EditText) codePage.findViewById(R.id.et_code)).setText("246813");
        ((EditText) codePage.findViewById(R.id.et_password)).setText("abcdefgh12345678");
        codePage.findViewById(R.id.rcb_submit).performClick();
        await(3);
        assertEquals("13600136000", UserManager.getUserResponse().getUserInfo().getPhone());
    }

    @Test
    public void aKnownPhoneSignsInWithTheSentCode() {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0, false));
        ((EditText) login.findViewById(R.id.detv_phone)).setText("13800138000");
        login.findViewById(R.id.sms_fast_login).performClick();
        InputPhoneActivity phonePage = open(InputPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        phonePage.findViewById(R.id.rcb_next).performClick();
        await(1);

        SmsLoginActivity codePage = open(SmsLoginActivity.class, shadowOf(phonePage).getNextStartedActivity());
        // Nothing is clicked here, so the second request can only come from the code page itself
        // once opened.
        await(2);
        ((EditText) codePage.findViewById(R.id.et_code)).setText("135791");
        codePage.findViewById(R.id.rcb_submit).performClick();
        await(3);
        // After the third request, a wrong code leaves the user signed out; the same page then
        // takes the right code.
        assertFalse(UserManager.isLogin());

        ((EditText) codePage.findViewById(R.id.et_code)).setText("246813");
        codePage.findViewById(R.id.rcb_submit).performClick();
        await(4);
        assertEquals("1001", UserManager.getUserResponse().getUid());
        assertTrue(codePage.isFinishing());
    }

    /**
     * Built through setup(), which runs create, start and resume; the controller is kept in opened
     * for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Lets the pages' requests run until the server has had [count] of them, and their answers arrive. */
    private void await(int count) {
        // Uses idle(), which runs only tasks already due without moving the looper's clock, so
        // waiting here does not tick the code pages' countdowns forward; the second loop always
        // adds 20 rounds for the answers to land.
        for (int i = 0; i < 300 && server.received().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
