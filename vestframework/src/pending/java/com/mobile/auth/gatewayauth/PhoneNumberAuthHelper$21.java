/*
 * Callback for a request whose outcome feeds back into PhoneNumberAuthHelper. Results are acted on
 * only while the captured RequestSession is active, so late results are ignored. onError casts its
 * argument to RequestResult and reports a failure through access$11400. onSuccess casts to String,
 * records it as the monitor's cache value and continues through access$11900, using the timeout
 * and CacheKey captured at construction. Each public method catches any Throwable, including a
 * ClassCastException, and passes it to ErrorReporter.report.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public class PhoneNumberAuthHelper$21 implements RequestCallback {
    final PhoneNumberAuthHelper helper;
    final RequestSession session;
    final MonitorStruct monitorStruct;
    /**
     * Held only so it can be handed to access$11900 on the success path.
     */
    final long timeout;
    /**
     * Passed to access$11900 together with the timeout when a local result is available.
     */
    final CacheKey cacheKey;
    final String vendorKey;
    final ResultCodeProcessor processor;
    final TokenResultListener listener;
    final String requestTag;

    PhoneNumberAuthHelper$21(final PhoneNumberAuthHelper helper, final RequestSession session, final MonitorStruct monitorStruct, final long timeout, final CacheKey cacheKey, final String vendorKey, final ResultCodeProcessor processor, final TokenResultListener listener, final String requestTag) {
        this.helper = helper;
        this.session = session;
        this.monitorStruct = monitorStruct;
        this.timeout = timeout;
        this.cacheKey = cacheKey;
        this.vendorKey = vendorKey;
        this.processor = processor;
        this.listener = listener;
        this.requestTag = requestTag;
    }
    
    public void handleCarrierFailure(final RequestResult result) {
        try {
            if (session.isActive()) {
                // Failures are always marked as not cached before the carrier failure data from
                // result.getData() is stored.
                monitorStruct.setCache("false");
                monitorStruct.setCarrierFailedResultData(result.getData());
                // The call to d receives a fixed label and the result's log info before the
                // failure is forwarded.
                PhoneNumberAuthHelper.access$13500(helper).d("justGetLoginPhone failed!", result.getLogInfo());
                PhoneNumberAuthHelper.access$11400(helper, result.getCode(), result.getMessage(), result.getResultDetail(), vendorKey, listener, processor, monitorStruct, requestTag);
            }
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    public void handleLocalSuccess(final String cache) {
        try {
            if (session.isActive()) {
                monitorStruct.setCache(cache);
                // Unlike a direct success report, this hands off to access$11900 with the timeout,
                // cache key, vendor key, the flag true, processor, monitor, listener and tag, so
                // success here continues into another helper step.
                PhoneNumberAuthHelper.access$11900(helper, timeout, cacheKey, vendorKey, true, processor, monitorStruct, listener, requestTag);
            }
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    @Override
    public void onError(final Object o) {
        try {
            this.handleCarrierFailure((RequestResult)o);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        try {
            this.handleLocalSuccess((String)o);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
