/*
 * Clears state that outlives a test; Robolectric calls this lifecycle hook before each test's
 * application is set up.
 */
package com.obtenia.vestframework;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test, what earlier tests of the run left behind goes: the fast-click guards forget the
 * last tap (they keep that tap's clock time, and Robolectric starts each test's clock anew), and the
 * background schedulers drop what is still pending on them (the main screens of earlier tests answer a
 * sign-in with an IM sign-in 2 s later, which would sign in and load the IM client again in this test).
 */
public class BetweenTests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            MessageTabTest.resetClickGuard();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Shutting the RxJava schedulers down drops their pending work; start is needed after it
        // so this test's own background work still gets threads.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }
}
