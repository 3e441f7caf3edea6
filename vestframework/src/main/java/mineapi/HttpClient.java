package mineapi;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlnet.NetClient;

import coupon.CouponCount;
import io.reactivex.Observable;
import redpacket.RedPacketRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The mine page's calls to the default host. */
public enum HttpClient {
    Instance;

    public interface Api {
        @POST("sms/read-red-packet")
        Observable<HttpResult<Object>> readRedPacket(@Body RedPacketRequest request);

        @POST("sms/is-coupon-un-read")
        Observable<HttpResult<CouponCount>> getCouponCount(@Body HttpRequestParams params);
    }

    public Api getApi() {
        return NetClient.Factory.create(Api.class);
    }
}
