/*
 * Tests the 私聊 action on a consultant row against a VestServer started from vest-im.json. setUp
 * clears or replaces the HTTP clients the app keeps for the whole process, so this test's requests
 * reach this test's server. tapChatOnTheConsultantsRow starts the consultant list page for 吴老师 and
 * clicks the first row's chat card. Each test then checks what that tap started: the sign-in page,
 * the phone-binding dialog, or the chat. From the chat, the calendar and services dialogs lead to
 * the order page. tearDown destroys any pages built, logs out of IM and stops the server.
 */
package com.obtenia.vestframework;

import static com.obtenia.vestframework.MessageTabTest.signedIn;
import static com.obtenia.vestframework.MessageTabTest.text;
import static com.obtenia.vestframework.MessageTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.webview.NewH5Activity;
import com.welreno.consultant.ExpertSearchActivity;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.uikit.business.session.activity.P2PMessageActivity;
import com.welreno.user.ui.InputPhoneActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import service.ServiceLocator;
import standin.vest.VestServer;

/** A consultant row's 私聊: the sign-in page for a signed-out user; for a signed-in one the consultant's chat (type 2), where the booking is made. */
@RunWith(RobolectricTestRunner.class)
public class ChatBookingTest {
    private VestServer server;
    /**
     * Set only by the test that builds the chat, and destroyed in tearDown when present.
     */
    private org.robolectric.android.controller.ActivityController<P2PMessageActivity> opened;
    /** The list page: destroyed at the end, so its requests still under way answer no window of a later test. */
    private static org.robolectric.android.controller.ActivityController<ExpertSearchActivity> listPage;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-im.json");
        // Loads AppDataHolder before any page is built.
        AppDataHolder.INSTANCE.load();
        // Both fields are set to null, so each is presumably created again for this test's server.
        reset(com.welreno.im.http.ImApiClient.Companion.getClass(), "client");
        reset(com.welreno.uikit.custom.http.CustomHttp.Companion.getClass(), "api");
        // The cached API holder and search API are cleared in the same way.
        com.welreno.im.http.ImRetrofitApi.ApiHolder.setCachedInstance(null);
        com.welreno.consultant.model.SearchApi.Companion.setInstance(null);
        // ProductHttp sits behind a lazy value, so it is given a new instance made by YdlRetrofit
        // instead of being cleared.
        renew(com.welreno.uikit.custom.http.ProductHttp.Companion.getClass(), "instance$delegate",
                com.obtenia.ydlnet.YdlRetrofit.Companion.create(com.welreno.uikit.custom.http.ProductHttp.class));
    }

    @After
    public void tearDown() throws Exception {
        // Pages are destroyed before logout and before the server stops.
        if (opened != null) opened.pause().stop().destroy();
        if (listPage != null) listPage.pause().stop().destroy();
        listPage = null;
        // Logs out of IM so the next test starts signed out.
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
    }

    /** The requests' Retrofit is kept for the process; the server of an earlier test is gone. */
    private static void reset(Class<?> companion, String name) throws Exception {
        // field.set(null, ...) needs the named field to be static; otherwise it throws.
        java.lang.reflect.Field field = companion.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The same for one kept in a lazy value: it becomes the one given, made for this test's server. */
    private static void renew(Class<?> companion, String name, Object made) throws Exception {
        java.lang.reflect.Field field = companion.getDeclaredField(name);
        field.setAccessible(true);
        // Reads the lazy object held in the field, whose class must declare _value. Writing _value
        // makes the lazy return made as if it were already initialised.
        Object lazy = field.get(null);
        java.lang.reflect.Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, made);
    }

    private static View laidOut(View view) {
        // Width exactly 1080 and height at most 4000, then laid out to that size, so the
        // RecyclerView binds rows; without it getChildAt(0) would be null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    private static View dialogView(FragmentActivity chat, String tag) {
        // Waits for the fragment with that tag, then for its dialog to be showing. The decor view
        // it returns serves findViewById for the dialog's views.
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The consultant list page (as the hot-search page starts it) searching the consultant; 私聊 tapped on its row. */
    private static void tapChatOnTheConsultantsRow(MainActivity main) {
        // Cleared so that the next started activity read below is the list page's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starts the list page the way the hot-search page does, searching 吴老师.
        ExpertSearchActivity.Companion.start(main, "吴老师", "14", "", false, "", "");
        listPage = Robolectric.buildActivity(ExpertSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ExpertSearchActivity list = listPage.get();
        // Waits until the list shows 吴老师 before the first row is used.
        ConsultantTabTest.listShows(list, "吴老师");
        RecyclerView rows = list.findViewById(com.welreno.consultant.R.id.rvExperts);
        rows.getChildAt(0).findViewById(com.welreno.consultant.R.id.card_chat).performClick();
    }

    @Test
    public void aSignedOutUsersChatOnAConsultantsRowOpensTheSignInPage() {
        tapChatOnTheConsultantsRow(HomeTabTest.main());
        // Signed out, the tap leads to RegisterAndLoginActivity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterAndLoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithoutAPhoneIsAskedToBindOneAndTheBindingOpensThePhonePage() {
        // Signs in user 1003 with no phone in userInfo.
        com.obtenia.ydlcommon.utils.SpUtils.putString("userResponse",
                "{\"uid\":\"1003\",\"accessToken\":\"token-1003\",\"userInfo\":{\"uid\":\"1003\"}}");
        tapChatOnTheConsultantsRow(HomeTabTest.main());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("为了及时接收消息通知,请立即绑定手机", ((android.widget.TextView) ask.findViewById(R.id.platform_dialog_message)).getText().toString());
        View bind = ask.findViewById(R.id.platform_dialog_positive);
        // Tapped only once the button has been laid out with a width.
        waitFor(() -> bind.getWidth() > 0);
        com.welreno.TapsKt.tap(bind);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), intent.getComponent().getClassName());
        // The phone page is told, through the bundle's smsAction, that this is a wxbind.
        assertEquals("wxbind", intent.getBundleExtra("bundle").getString("smsAction"));
    }

    @Test
    public void theBookingOpensTheCalendarWithTheServersTimesAndATimeLeadsToTheProductsOrder() {
        // Signs in with im-1001 and uses the main page that signedIn returns.
        tapChatOnTheConsultantsRow(signedIn("im-1001"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        P2PMessageActivity chat = opened.get();

        // The consultant's chat loaded: its card asked, its name, the action row with the booking.
        waitFor(() -> "吴老师".equals(chat.getTitleBarBottom().getTitle()));
        // Some request to the server must contain send-doctor-card with type 2.
        assertTrue(server.received().stream().anyMatch(r -> r.contains("send-doctor-card") && r.contains("\"type\":2")));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.lin_actions).getVisibility());
        waitFor(() -> chat.findViewById(R.id.tvAppointmentTime).getVisibility() == View.VISIBLE);

        // The calendar: 31 days from today, the first day with free times chosen, its times by period.
        chat.findViewById(R.id.tvAppointmentTime).performClick();
        View calendar = dialogView(chat, "ImCalendarDialog");
        RecyclerView days = calendar.findViewById(R.id.rv_date);
        // The calendar's day list must reach 31 entries.
        waitFor(() -> days.getAdapter().getItemCount() == 31);
        RecyclerView morning = (RecyclerView) laidOut(calendar.findViewById(R.id.rv_morning));
        // The first morning slot is free; the first afternoon slot shows 约满; the night starts at
        // 19:00.
        assertEquals("09:00-09:50", text(morning.getChildAt(0), R.id.blockTime));
        assertEquals("约满", text(laidOut(calendar.findViewById(R.id.rv_afternoon)), R.id.blockTime));
        assertEquals("19:00-19:50", text(laidOut(calendar.findViewById(R.id.rv_night)), R.id.blockTime));

        // A free time opens the consultant's services; the consultant takes bookings, so its product books.
        morning.getChildAt(0).performClick();
        View services = dialogView(chat, "consult_bottom_showdialog");
        // Waits until the services list has one item whose button reads 去预约.
        waitFor(() -> services.findViewById(R.id.expert_consult_service_service_list) != null
                && ((ViewGroup) services.findViewById(R.id.expert_consult_service_service_list)).getChildCount() == 1
                && "去预约".equals(text(services, R.id.im_expert_service_list_btn)));
        assertEquals("50分钟视频咨询", text(services, R.id.service_item_title));
        assertEquals("300", text(services, R.id.service_item_price));

        // Cleared so that the click's order page is the next activity read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        services.findViewById(R.id.im_expert_service_list_btn).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewH5Activity.class.getName(), order.getComponent().getClassName());
        String url = ((com.obtenia.webview.H5Params) order.getSerializableExtra("h5Params")).getUrl();
        // The order URL names product 801 and consultant 503.
        assertTrue(url, url.contains("DownOrderNew?product_id=801&doctorId=503"));
    }

    @Test
    public void theConsultantsServicesComeBackWhenTheirPageIsRecreated() {
        // As the chat's 预约服务 asks for them, over a page that the system can make anew.
        org.robolectric.android.controller.ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Asks for the services with "2003" and "503", as the chat's 预约服务 does.
        ServiceLocator.get(IImService.class).showConsultServiceDialog(shown.get(), "2003", "503");
        dialogView(shown.get(), "consult_bottom_showdialog");

        // Turned, as a rotation does: the page and its services are made anew, the services asked again.
        shown.recreate();
        // After recreate, the services dialog must be shown again and filled again with the same
        // service.
        View services = dialogView(shown.get(), "consult_bottom_showdialog");
        waitFor(() -> services.findViewById(R.id.service_item_title) != null);
        assertEquals("50分钟视频咨询", text(services, R.id.service_item_title));
        // Destroyed here, since tearDown destroys only opened and listPage.
        shown.pause().stop().destroy();
    }
}
