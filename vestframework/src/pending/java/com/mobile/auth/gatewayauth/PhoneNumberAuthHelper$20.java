/*
 * A Runnable that reports an outcome with empty code, message and detail through
 * PhoneNumberAuthHelper.access$11400. It uses the vendorKey, listener, ResultCodeProcessor,
 * monitorStruct and requestTag captured when it was built. It does nothing else, and it passes any
 * Throwable to ErrorReporter.report.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultUtils;

public class PhoneNumberAuthHelper$20 implements Runnable {
    final PhoneNumberAuthHelper helper;
    final String vendorKey;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final MonitorStruct monitorStruct;
    final String requestTag;

    PhoneNumberAuthHelper$20(final PhoneNumberAuthHelper helper, final String vendorKey, final TokenResultListener listener, final ResultCodeProcessor processor, final MonitorStruct monitorStruct, final String requestTag) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.processor = processor;
        this.monitorStruct = monitorStruct;
        this.requestTag = requestTag;
    }
    
    @Override
    public void run() {
        try {
            // The detail comes from ResultUtils.buildDetail with two empty strings; the
            // monitorStruct is forwarded without being modified first.
            PhoneNumberAuthHelper.access$11400(helper, "", "", ResultUtils.buildDetail("", ""), vendorKey, listener, processor, monitorStruct, requestTag);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
