/*
 * A Runnable that reports an outcome whose code, message and detail are all empty, through
 * PhoneNumberAuthHelper.access$12600, for the captured vendorKey, listener, monitorStruct and
 * requestTag. It then calls d on the object returned by access$13500. A Throwable from either step
 * is passed to ErrorReporter.report, so run never throws.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultUtils;

public class PhoneNumberAuthHelper$12 implements Runnable {
    final PhoneNumberAuthHelper helper;
    final String vendorKey;
    final TokenResultListener listener;
    final MonitorStruct monitorStruct;
    final String requestTag;

    PhoneNumberAuthHelper$12(final PhoneNumberAuthHelper helper, final String vendorKey, final TokenResultListener listener, final MonitorStruct monitorStruct, final String requestTag) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.monitorStruct = monitorStruct;
        this.requestTag = requestTag;
    }
    
    @Override
    public void run() {
        try {
            // The processor argument is fetched from the helper through access$13700 each time run
            // executes, not captured when the Runnable is built; the detail is built by
            // ResultUtils.buildDetail from two empty strings.
            PhoneNumberAuthHelper.access$12600(helper, "", "", ResultUtils.buildDetail("", ""), vendorKey, listener, PhoneNumberAuthHelper.access$13700(helper), monitorStruct, requestTag);
            // The code and message slots in this string sequence are empty, matching the empty
            // values reported just above, and the action is read from the same monitorStruct that
            // was passed on.
            PhoneNumberAuthHelper.access$13500(helper).d("justPreVerify errorCode = ", "", "; errorMsg = ", "", "; action = ", monitorStruct.getAction());
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
