/* Stand-in for Meituan Robust's patch hook (hot-fix instrumentation; no registry serves it): a patch that can take over a method. */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
