/*
 * Wraps a PreLoginResultListener so it can be used wherever a TokenResultListener is expected.
 * Both callbacks add the vendorKey supplied at construction. Any Throwable raised by the wrapped
 * listener is caught and given to ErrorReporter.report instead of propagating.
 */
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper$17 implements TokenResultListener {
    final PhoneNumberAuthHelper helper;
    final PreLoginResultListener preLoginListener;
    final String vendorKey;

    PhoneNumberAuthHelper$17(final PhoneNumberAuthHelper helper, final PreLoginResultListener preLoginListener, final String vendorKey) {
        this.helper = helper;
        this.preLoginListener = preLoginListener;
        this.vendorKey = vendorKey;
    }
    
    @Override
    public void onTokenFailed(final String s) {
        try {
            this.preLoginListener.onTokenFailed(this.vendorKey, s);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
    
    @Override
    public void onTokenSuccess(final String s) {
        try {
            // The incoming token string is discarded; only the stored vendor key is passed on.
            this.preLoginListener.onTokenSuccess(this.vendorKey);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
