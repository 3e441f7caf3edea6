/*
 * This test checks that AppDataHolder.load fills the main tabs, the splash guide images and the
 * mine groups from the server's app-data endpoint. It also checks that loading again after the
 * server stops returns null and leaves nothing held.
 */
package com.obtenia.vestframework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        // The image URL carries the local server's address with whatever port it bound, hence the
        // regular expression.
        assertTrue(AppDataHolder.INSTANCE.getSplash().getGuideImage().get(1).matches("http://127\\.0\\.0\\.1:\\d+/files/b\\.png"));
        assertEquals("AboutUs", AppDataHolder.INSTANCE.getMine().getGroups().get(0).getList().get(0).getAction());
        // The first request the server saw is the app-data GET.
        assertEquals("GET /java/vest/app-data", server.received().get(0));

        // With the backend gone, asking again leaves no app data held.
        server.stop();
        assertNull(AppDataHolder.INSTANCE.load());
        assertNull(AppDataHolder.INSTANCE.getMain());
    }
}
