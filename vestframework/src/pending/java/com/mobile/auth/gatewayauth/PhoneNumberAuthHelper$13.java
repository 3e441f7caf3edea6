/*
 * Receives the outcome of a request and routes it back into PhoneNumberAuthHelper. It acts only
 * while the captured RequestSession reports itself active, so a result that arrives after the
 * session ends is silently dropped. onError casts its argument to RequestResult and goes to
 * handleCarrierFailure, while onSuccess casts to String and goes to handleLocalSuccess. Both paths
 * write cache state into the shared MonitorStruct before passing it on. Every entry point catches
 * any Throwable, including a ClassCastException from an unexpected argument type, and hands it to
 * ErrorReporter.report.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public class PhoneNumberAuthHelper$13 implements RequestCallback {
    final PhoneNumberAuthHelper helper;
    final RequestSession session;
    final MonitorStruct monitorStruct;
    final String successResult;
    final TokenResultListener listener;
    final String vendorKey;
    final String requestTag;

    PhoneNumberAuthHelper$13(final PhoneNumberAuthHelper helper, final RequestSession session, final MonitorStruct monitorStruct, final String successResult, final TokenResultListener listener, final String vendorKey, final String requestTag) {
        this.helper = helper;
        this.session = session;
        this.monitorStruct = monitorStruct;
        this.successResult = successResult;
        this.listener = listener;
        this.vendorKey = vendorKey;
        this.requestTag = requestTag;
    }
    
    public void handleCarrierFailure(final RequestResult result) {
        try {
            if (session.isActive()) {
                // A failure is never treated as served from cache, so the monitor records the
                // string "false" before the carrier failure data is attached.
                monitorStruct.setCache("false");
                monitorStruct.setCarrierFailedResultData(result.getCarrierFailedData());
                // The processor is taken fresh from the helper via access$13700 rather than stored
                // in this callback.
                PhoneNumberAuthHelper.access$12600(helper, result.getCode(), result.getMessage(), result.getResultDetail(), vendorKey, listener, PhoneNumberAuthHelper.access$13700(helper), monitorStruct, requestTag);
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
                // The literal code "8000" is run through the helper's current processor and stored
                // as the SDK code before success is reported.
                monitorStruct.setAuthSdkCode(PhoneNumberAuthHelper.access$13700(helper).convertCode("8000"));
                // The successResult fixed at construction is what gets passed on; the cache string
                // delivered to the callback only ends up in the monitor.
                PhoneNumberAuthHelper.access$11500(helper, true, true, "", successResult, monitorStruct, listener);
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
