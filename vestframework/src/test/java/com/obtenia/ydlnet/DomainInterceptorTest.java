/*
 * Checks that NetClient routes a Retrofit call by its Domain-Name header. A request carrying the
 * header goes to the base URL that key names, and one without the header goes to the default base
 * URL. Both calls block until their responses arrive, so the server's log holds them in the order
 * they were made.
 */
package com.obtenia.ydlnet;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import java.util.Arrays;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import standin.vest.VestServer;

public class DomainInterceptorTest {

    interface Probe {
        @Headers("Domain-Name: JAVA_LOGIN_BASE_URL")
        @GET("user/state?uid=7")
        Observable<Response<ResponseBody>> keyed();

        @GET("site/cmd")
        Observable<Response<ResponseBody>> plain();
    }

    @Test
    public void aDomainNameKeySendsTheRequestToItsBaseUrl() throws Exception {
        VestServer server = VestServer.start("src/test/resources/vest-test.json");
        try {
            Probe probe = NetClient.Factory.create(Probe.class);
            probe.keyed().blockingFirst();
            probe.plain().blockingFirst();
            // The keyed call lands under /login/ and the plain call under /php/. Each base URL
            // keeps its own path prefix, and the relative path is appended to it.
            assertEquals(Arrays.asList("GET /login/user/state?uid=7", "GET /php/site/cmd"), server.received());
        } finally {
            server.stop();
        }
    }
}
