/*
 * Checks that the home presenter builds its list from HomeConfig's order alone. With only article,
 * FM, course and footer given positions 0 to 3, one refresh must deliver exactly four items, typed
 * 0 to 3 in that order and filled from the server's data. The server must never see the home index
 * or remind-order requests. The view is a dynamic proxy that records each list passed to
 * onHomeListLoaded, and the order, which is process-wide, is saved in setUp and put back in
 * tearDown.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.welreno.home.presenter.HomePresenterImpl;
import com.welreno.home.http.HomeBaseHttp;
import config.HomeConfig;
import home.HomeContract;
import homebean.HomeItem;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.vest.VestServer;

/** The home list: only the sections the order names are asked for, and they come in its order. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private VestServer server;
    private HomeConfig.HomeOrderFields before;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-home.json");
        before = HomeConfig.Companion.getOrder();
        // The home requests' Retrofit is kept for the process; the server of an earlier test is gone.
        java.lang.reflect.Field api = HomeBaseHttp.class.getDeclaredField("homeApi");
        api.setAccessible(true);
        api.set(HomeBaseHttp.Companion.getInstance(), null);
    }

    @After
    public void tearDown() {
        HomeConfig.Companion.setOrder(before);
        server.stop();
    }

    @Test
    public void theListHoldsTheOrderedSectionsOnly() {
        HomeConfig.HomeOrderFields order = new HomeConfig.HomeOrderFields();
        // A null index leaves its section out of the list; the seven sections set to null here
        // must produce no items and no requests.
        order.setBannerIndex(null);
        order.setButtonIndex(null);
        order.setConsultIndex(null);
        order.setConfideIndex(null);
        order.setTestsIndex(null);
        order.setDynamicIndex(null);
        order.setMuseIndex(null);
        order.setArticleIndex(0);
        order.setFmIndex(1);
        order.setCourseIndex(2);
        order.setFooterIndex(3);
        HomeConfig.Companion.setOrder(order);

        List<List<HomeItem>> shown = new ArrayList<>();
        HomeContract.View view = (HomeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HomeContract.View.class}, (proxy, m, args) -> {
                    // The list is copied, so later changes the presenter makes to the same list
                    // object cannot change what was recorded.
                    if (m.getName().equals("onHomeListLoaded")) shown.add(new ArrayList<>((List<HomeItem>) args[0]));
                    // Every other view method answers null, or an empty string where it returns
                    // String. A view method with a primitive return type would throw a
                    // NullPointerException when the null is unboxed.
                    return m.getReturnType() == String.class ? "" : null;
                });
        HomePresenterImpl presenter = new HomePresenterImpl();
        presenter.attachView(view);
        presenter.onRefresh();
        // Polls at most 200 times, running main-looper tasks and sleeping 10 ms each time. If no
        // list arrives, shown.get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }

        List<HomeItem> list = shown.get(0);
        assertEquals(4, list.size());
        // Each item's type equals the index it was given in the order.
        for (int i = 0; i < 4; i++) assertEquals(Integer.valueOf(i), list.get(i).getType());
        assertEquals("睡前放松练习", list.get(0).getArticleBean().getList().get(1).getTitle());
        assertEquals("晚安电台", list.get(1).getFmBean().getList().get(0).getName());
        assertNotNull(list.get(2).getCourseBean());
        // Each request is its own failure message, so a failing run names the request that asked
        // for a left-out section.
        for (String request : server.received()) assertFalse(request, request.contains("home/index") || request.contains("remind-order"));
    }
}
