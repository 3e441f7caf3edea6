/* Stand-in for Meituan Robust's patch result (hot-fix instrumentation; no registry serves it): whether a patch ran and what it returned. */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
