/*
 * Robolectric tests of the phone sign-in flow, run against a VestServer built from vest-login.json
 * that each test starts and stops. Each page is built on its own: the test takes the Intent the
 * previous page started from its shadow and builds the next page with it. This gives the chain
 * sign-in page, then password page or SMS-code page. Network replies arrive later, so waitFor
 * polls until a condition holds. Results are read from UserManager's login state, toasts, started
 * Intents and the requests in server.received().
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.OneKeyLoginListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.welreno.user.api.service.IUserService;
import com.welreno.user.ui.login.InputPassWordActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;
import com.welreno.user.ui.login.VerificationCodeActivity;
import com.welreno.user.widget.PinField.SquarePinField;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import service.ServiceLocator;
import standin.vest.VestServer;

/** The sign-in page: a phone with an account and a password goes on to the password, a new phone to an SMS code; back leaves it, and a caller waiting for it hears that the user signed in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
    /**
     * Started in setUp and stopped in tearDown, so every test sees the same fresh backend data.
     */
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-login.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 300 rounds of running the main looper and sleeping 10 ms, about 3 seconds in all. It
     * returns quietly on timeout, and the caller's following assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Types the phone on the sign-in page, agrees to the terms and goes on; the page it opens. */
    private Intent next(RegisterAndLoginActivity page, String phone) {
        ((EditText) page.findViewById(R.id.et_phone_number)).setText(phone);
        page.findViewById(R.id.iv_select_protocol).performClick();
        page.findViewById(R.id.ll_next).performClick();
        // peek leaves the Intent queued, so getNextStartedActivity below can still take it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aPhoneWithAPasswordSignsInThroughThePasswordPage() {
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        // With this phone the page opens the password page, which the next line checks.
        Intent opened = next(page, "13800138000");
        assertEquals(InputPassWordActivity.class.getName(), opened.getComponent().getClassName());

        Activity password = Robolectric.buildActivity(InputPassWordActivity.class, opened).setup().get();
        ((EditText) password.findViewById(R.id.et_input_password)).setText("abc123");
        password.findViewById(R.id.login_password).performClick();
        waitFor(UserManager::isLogin);
        // The sign-in page finishes after the password page signs in, so the wait is on it and not
        // on the password page.
        waitFor(page::isFinishing);
        assertEquals("1001", UserManager.getUserResponse().getUid());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aKnownPhoneSignsInWithTheSmsCodeSentToIt() {
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        Activity password = Robolectric.buildActivity(InputPassWordActivity.class, next(page, "13800138000")).setup().get();
        password.findViewById(R.id.tv_msm_login).performClick();
        // The SMS link on the password page starts the code page; its Intent is taken from the
        // password page's shadow.
        Activity codePage = Robolectric.buildActivity(VerificationCodeActivity.class, shadowOf(password).getNextStartedActivity()).setup().get();
        // The code page asks the backend to send the code; the wait ends once that request is
        // seen.
        waitFor(() -> server.received().stream().anyMatch(r -> r.contains("send_login_sms?phone=13800138000")));

        ((SquarePinField) codePage.findViewById(R.id.verify_code)).setText("135791");
        // The first code is refused with a toast, and the user stays signed out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin());

        ((SquarePinField) codePage.findViewById(R.id.verify_code)).setText("246813");
        // The second code is accepted, and the user from the backend is signed in.
        waitFor(UserManager::isLogin);
        assertEquals("1001", UserManager.getUserResponse().getUid());
    }

    @Test
    public void aNumberOutsideTheMobileRangeIsRefusedOnThePage() {
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_number)).setText("12812345678");
        page.findViewById(R.id.iv_select_protocol).performClick();
        page.findViewById(R.id.ll_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不是正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aNewPhoneGoesOnToTheSmsCode() {
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        Intent opened = next(page, "13900139000");
        assertEquals(VerificationCodeActivity.class.getName(), opened.getComponent().getClassName());
        // A new phone is first checked against the backend, with country code 0086 added to the
        // request.
        assertTrue(server.received().stream().anyMatch(r -> r.contains("phone_detection?phone=13900139000&countryCode=0086")));
    }

    @Test
    public void aCallerWaitingForTheSignInHearsItSucceeded() {
        // A one-slot array, so the anonymous listener can record the callback.
        boolean[] heard = new boolean[1];
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The call returns false and starts the sign-in page from caller; that page is then built
        // from the Intent it started.
        assertFalse(ServiceLocator.get(IUserService.class).loginByOneKeyLoginCallBack(caller, true, new OneKeyLoginListener() {
            @Override
            public void onLoginSuccess() {
                heard[0] = true;
            }

            @Override
            public void onLoginCancel() {
            }
        }));
        ActivityController<RegisterAndLoginActivity> controller =
                Robolectric.buildActivity(RegisterAndLoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        RegisterAndLoginActivity page = controller.get();
        Activity password = Robolectric.buildActivity(InputPassWordActivity.class, next(page, "13800138000")).setup().get();
        ((EditText) password.findViewById(R.id.et_input_password)).setText("abc123");
        password.findViewById(R.id.login_password).performClick();
        waitFor(page::isFinishing);
        // The page is finished and destroyed before the assertion, which checks that the listener
        // was told of the success.
        controller.pause().stop().destroy();
        assertTrue(heard[0]);
    }

    @Test
    public void theBackKeyLeavesThePage() {
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        // With nothing typed, back alone finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
