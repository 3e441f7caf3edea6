/*
 * Tests the two password sign-in pages against a VestServer started from vest-login.json for each
 * test. signIn and signInOnTheOldPage fill the form, note how many requests the server has
 * received, click the button and call awaitAnswer, which waits for a new request and then lets its
 * answer be handled on the main thread. Outcomes are read from UserManager, the latest toast, the
 * button's enabled state and whether the page is finishing.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.obtenia.vestframework.activity.MainActivity;
import com.welreno.user.ui.LoginActivity;
import com.welreno.user.ui.login.InputPassWordActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import standin.vest.VestServer;

/** Signing in with phone and password (on the sign-in page and on the older one): the backend's user is kept, a wrong password keeps the user out. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-login.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InputPassWordActivity signIn(String password) {
        // The extras hand the page the phone, the country code and the phone mode under the keys
        // InputPassWordActivity.Companion supplies, as an earlier page would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputPassWordActivity.class)
                .putExtra(InputPassWordActivity.Companion.getPhoneKey(), "13800138000")
                .putExtra(InputPassWordActivity.Companion.getCountryCodeKey(), "0086")
                .putExtra(InputPassWordActivity.Companion.getCodeStatusKey(), InputPassWordActivity.Companion.getModePhone());
        InputPassWordActivity page = Robolectric.buildActivity(InputPassWordActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_input_password)).setText(password);
        // Counted before the click, so awaitAnswer can tell the click's request from any sent
        // while the page was set up.
        int sent = server.received().size();
        page.findViewById(R.id.login_password).performClick();
        awaitAnswer(sent);
        return page;
    }

    /** The older sign-in page (phone and password on one page, the account form call). */
    private LoginActivity signInOnTheOldPage(String password) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0, false)).setup().get();
        ((EditText) page.findViewById(R.id.detv_phone)).setText("13800138000");
        ((EditText) page.findViewById(R.id.detv_password)).setText(password);
        int sent = server.received().size();
        page.findViewById(R.id.rcb_login).performClick();
        awaitAnswer(sent);
        return page;
    }

    /**
     * The first loop stops as soon as the request count differs from sent, or after 200 rounds of
     * about 10 ms; the second always adds 20 rounds, since a request being received does not mean
     * its answer has reached the page yet.
     */
    private void awaitAnswer(int sent) {
        for (int i = 0; i < 200 && server.received().size() == sent; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    public void theRightPasswordSignsInAndClosesThePage() {
        InputPassWordActivity page = signIn("abc123");
        assertEquals("1001", UserManager.getUserResponse().getUid());
        assertTrue(UserManager.isLogin());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWrongPasswordKeepsTheUserOut() {
        InputPassWordActivity page = signIn("abc124");
        assertFalse(UserManager.isLogin());
        // A wrong password leaves the user signed out and the toast shows the backend's refusal
        // text.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(page.findViewById(R.id.login_password).isEnabled());
    }

    @Test
    public void theOldPageSignsInWithTheRightPasswordOnlyAndOpensTheMainPage() {
        // The screens of earlier tests are still on the app's stack; the page opens the main page only over a short one.
        ActivityStack.instance.finishAll();
        // The wrong password is tried on one page and the right one on a second, so the final
        // asserts see only the successful page.
        LoginActivity wrong = signInOnTheOldPage("abc124");
        assertFalse(UserManager.isLogin());
        assertFalse(wrong.isFinishing());
        assertTrue(wrong.findViewById(R.id.rcb_login).isEnabled());

        LoginActivity page = signInOnTheOldPage("abc123");
        assertEquals("1001", UserManager.getUserResponse().getUid());
        assertTrue(page.isFinishing());
        // getNextStartedActivity returns the intent the successful page started, which must target
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
