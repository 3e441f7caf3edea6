/* Stand-in for Meituan Robust (com.meituan.robust, hotfix instrumentation, not served): no patch is ever loaded. */
package com.meituan.robust;

/** A loaded patch's redirect; none is ever loaded here, so the instrumented fields stay null. */
public interface ChangeQuickRedirect {
}
