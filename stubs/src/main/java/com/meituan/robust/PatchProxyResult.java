// Stand-in for Meituan Robust's redirect result (com.meituan.robust, not served): whether a patch
// took the call, and what it returned.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
