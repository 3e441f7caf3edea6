/*
 * Reverse geocoding entry point: it throws on null options and logs then returns on a null
 * listener. Otherwise it passes both to the ReverseGeoCoderImpl held in a public field, which
 * delivers the result through the listener.
 */
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.reversegeocoder.ReverseGeoCoderImpl;

public class ReverseGeoCoder {

    public ReverseGeoCoderImpl reverseGeoCoderImpl = new ReverseGeoCoderImpl();

    public void reverseGeoCoderRequest(final ReverseGeoCoderOptions option, final OnReverseGeoCoderResultListener listener) {

        if (option == null) {
            throw new IllegalArgumentException("LKMapSDKException: ReverseGeoCoderOptions is null, must be applied");
        }

        if (listener == null) {
            LKMapSDKLog.dforce("ReverseGeoCoder", "Result listener is null, please check");
            return;
        }

        reverseGeoCoderImpl.reverseGeoCoderRequest(option, listener);
    }
}
