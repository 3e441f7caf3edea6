package com.obtenia.audioim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;
import com.obtenia.ydlcommon.utils.SpUtils;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.vest.VestServer;

/** The application's memory callbacks report a call event through the audio service, for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class CallEventReportTest {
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
    public void memoryWarningsOfASignedInUserAreSaved() throws Exception {
        SpUtils.putString("userResponse", "{\"uid\":\"42\",\"accessToken\":\"t\"}");
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        List<String> saved = saved(2);
        assertEquals(2, saved.size());
        JSONObject low = body(saved, "onLowMemory");
        assertEquals("42", low.getString("uid"));
        assertEquals("device", low.getString("type"));
        assertEquals("{\"name\":\"onLowMemory\",\"desc\":\"内存低\",\"reportLevel\":1}", low.getString("extra"));
        JSONObject trim = new JSONObject(body(saved, "onTrimMemory").getString("extra"));
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, trim.getInt("retCode"));
    }

    @Test
    public void nothingIsSavedWithoutAUser() throws Exception {
        app.onLowMemory();
        assertTrue(saved(1).isEmpty());
    }

    private static JSONObject body(List<String> saved, String name) throws Exception {
        for (String request : saved) {
            JSONObject body = new JSONObject(request.split("\n", 2)[1]);
            if (new JSONObject(body.getString("extra")).getString("name").equals(name)) return body;
        }
        throw new AssertionError("no " + name + " in " + saved);
    }

    private List<String> saved(int expected) throws InterruptedException {
        List<String> saved = List.of();
        for (int i = 0; i < 30 && saved.size() < expected; i++) {
            Thread.sleep(100);
            saved = server.received().stream().filter(r -> r.startsWith("POST /java/call/v1/event/save")).collect(Collectors.toList());
        }
        return saved;
    }
}
