package com.obtenia.vestframework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.vest.VestServer;

@RunWith(RobolectricTestRunner.class)
public class AppDataHolderTest {

    @Test
    public void appDataComesFromTheBackendNamedByTheDataFile() throws Exception {
        VestServer server = VestServer.start("src/test/resources/vest-test.json");

        AppDataHolder.INSTANCE.load();

        assertEquals("/main/vest_mine", AppDataHolder.INSTANCE.getMain().getTabs().get(1).getPath());
        assertTrue(AppDataHolder.INSTANCE.getSplash().getGuideImage().get(1).matches("http://127\\.0\\.0\\.1:\\d+/files/b\\.png"));
        assertEquals("AboutUs", AppDataHolder.INSTANCE.getMine().getGroups().get(0).getList().get(0).getAction());
        assertEquals("GET /java/vest/app-data", server.received().get(0));

        // With the backend gone, asking again leaves no app data held.
        server.stop();
        assertNull(AppDataHolder.INSTANCE.load());
        assertNull(AppDataHolder.INSTANCE.getMain());
    }

    /** A read on the main thread while no app data is held asks the backend from another thread (Android refuses a network call on the main one) and gives its answer. */
    @Test
    public void aReadOnTheMainThreadAsksTheBackendFromAnotherThread() throws Exception {
        List<Thread> asking = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // Each connection the app opens asks the proxy selector first, on the thread that connects.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asking.add(Thread.currentThread());
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        VestServer server = VestServer.start("src/test/resources/vest-test.json");
        try {
            java.lang.reflect.Field data = AppDataHolder.class.getDeclaredField("data");
            data.setAccessible(true);
            data.set(null, null);

            assertEquals("/main/vest_mine", AppDataHolder.INSTANCE.getMain().getTabs().get(1).getPath());
        } finally {
            ProxySelector.setDefault(system);
            server.stop();
        }
        assertFalse(asking.isEmpty());
        assertFalse(asking.contains(Looper.getMainLooper().getThread()));
    }
}
