/*
 * Receives a request outcome and routes it back into PhoneNumberAuthHelper, but only while the
 * captured RequestSession is active. Both callbacks cast their argument to RequestResult. On
 * success, the monitor records whether the result was cached and the data goes to access$12200. On
 * failure, the monitor records "false" and the carrier failure data, and the code, message and
 * detail go to access$12600. Every method catches any Throwable, including a ClassCastException,
 * and hands it to ErrorReporter.report.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public class PhoneNumberAuthHelper$5 implements RequestCallback {
    final PhoneNumberAuthHelper helper;
    final RequestSession session;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor processor;
    final TokenResultListener listener;
    final String requestTag;
    final String vendorKey;

    PhoneNumberAuthHelper$5(final PhoneNumberAuthHelper helper, final RequestSession session, final MonitorStruct monitorStruct, final ResultCodeProcessor processor, final TokenResultListener listener, final String requestTag, final String vendorKey) {
        this.helper = helper;
        this.session = session;
        this.monitorStruct = monitorStruct;
        this.processor = processor;
        this.listener = listener;
        this.requestTag = requestTag;
        this.vendorKey = vendorKey;
    }
    
    public void handleSuccess(final RequestResult result) {
        try {
            if (session.isActive()) {
                // The cache flag is taken from the result and stored as the string "true" or
                // "false".
                monitorStruct.setCache(String.valueOf(result.isCached()));
                // The argument order differs from the failure call: the flag true, processor,
                // monitor, the result's data, listener, then requestTag.
                PhoneNumberAuthHelper.access$12200(helper, true, processor, monitorStruct, result.getData(), listener, requestTag);
            }
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    public void handleFailure(final RequestResult result) {
        try {
            if (session.isActive()) {
                monitorStruct.setCache("false");
                // The failure data is read through getData() and attached to the monitor before it
                // is passed to access$12600.
                monitorStruct.setCarrierFailedResultData(result.getData());
                PhoneNumberAuthHelper.access$12600(helper, result.getCode(), result.getMessage(), result.getResultDetail(), vendorKey, listener, processor, monitorStruct, requestTag);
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
