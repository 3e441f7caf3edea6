/*
 * Handles the outcome of a request on behalf of PhoneNumberAuthHelper, acting only while the
 * captured RequestSession is active, so results arriving after the session ends are dropped. Both
 * onSuccess and onError expect a RequestResult. Success records whether the result was cached and
 * forwards its data through access$12100. Failure records "false" as the cache value and forwards
 * the result's code, message and detail through access$11400. Every method catches any Throwable
 * and passes it to ErrorReporter.report.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public class PhoneNumberAuthHelper$3 implements RequestCallback {
    final PhoneNumberAuthHelper helper;
    final RequestSession session;
    final MonitorStruct monitorStruct;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final String requestTag;
    final String vendorKey;

    PhoneNumberAuthHelper$3(final PhoneNumberAuthHelper helper, final RequestSession session, final MonitorStruct monitorStruct, final TokenResultListener listener, final ResultCodeProcessor processor, final String requestTag, final String vendorKey) {
        this.helper = helper;
        this.session = session;
        this.monitorStruct = monitorStruct;
        this.listener = listener;
        this.processor = processor;
        this.requestTag = requestTag;
        this.vendorKey = vendorKey;
    }
    
    public void handleSuccess(final RequestResult result) {
        try {
            if (session.isActive()) {
                // The cache flag is stored as its string form, "true" or "false", taken from the
                // result itself.
                monitorStruct.setCache(String.valueOf(result.isCached()));
                // The result's data is passed on together with the flag true, the captured
                // listener, processor, monitor and requestTag.
                PhoneNumberAuthHelper.access$12100(helper, true, listener, processor, result.getData(), monitorStruct, requestTag);
            }
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    public void handleFailure(final RequestResult result) {
        try {
            if (session.isActive()) {
                // This failure path marks the monitor as not cached but, unlike the success path,
                // attaches no carrier data to it.
                monitorStruct.setCache("false");
                PhoneNumberAuthHelper.access$11400(helper, result.getCode(), result.getMessage(), result.getResultDetail(), vendorKey, listener, processor, monitorStruct, requestTag);
            }
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    @Override
    public void onError(final Object o) {
        try {
            this.handleFailure((RequestResult)o);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        try {
            this.handleSuccess((RequestResult)o);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
