// Stand-in for Meituan Robust's call redirect (com.meituan.robust, not served): a woven method asks
// whether a hotfix patch takes the call. No patch is delivered on this host, so none ever does and
// the method runs its own body.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
