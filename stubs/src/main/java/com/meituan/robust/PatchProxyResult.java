/* Stand-in for Meituan Robust (com.meituan.robust, hotfix instrumentation, not served): no patch is ever loaded. */
package com.meituan.robust;

/** What a patch answered for a call: isSupported is false when no patch took the call. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
