package com.obtenia.vestframework;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test: the fast-click guard forgets the last tap. It keeps that tap's clock time in a
 * static field, and Robolectric starts each test's clock anew, so an earlier test's tap would drop one.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            MessageTabTest.resetClickGuard();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
