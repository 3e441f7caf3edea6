/*
 * Exposes one Retrofit interface for the mine pages through the enum's single constant Instance.
 * getApi asks NetClient for an implementation, and callers subscribe to the returned Observables
 * themselves.
 */
package mineapi;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlnet.NetClient;

import java.util.List;

import coupon.CouponCount;
import io.reactivex.Observable;
import redpacket.RedPacketRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import userbean.OrderCount;
import userbean.VipInfo;

/** The mine pages' calls: coupons and red packets on the default host, orders and membership on the Java host. */
public enum HttpClient {
    Instance;

    public interface Api {
        @POST("sms/read-red-packet")
        Observable<HttpResult<Object>> readRedPacket(@Body RedPacketRequest request);

        @POST("sms/is-coupon-un-read")
        Observable<HttpResult<CouponCount>> getCouponCount(@Body HttpRequestParams params);

        /**
         * The two calls marked with the Domain-Name header reply in HttpResponse and the other two
         * in HttpResult, so their callers unwrap different envelopes.
         */
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("user/order/count")
        Observable<HttpResponse<OrderCount>> getOrderCount(@Query("uid") String uid);

        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("user/equity/effectivity")
        Observable<HttpResponse<List<VipInfo>>> effectivity();
    }

    /**
     * Calls NetClient.Factory.create each time it is called; the enum keeps no Api.
     */
    public Api getApi() {
        return NetClient.Factory.create(Api.class);
    }
}
