/*
 * Stand-in for Meituan Robust's dispatcher (hot-fix instrumentation; no registry serves it): an
 * instrumented method asks it first; the method's patch, when one is installed and takes the
 * method, runs in its place. With no patch (the redirect field null) the method runs as written.
 */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {}

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class<?>[] paramsClass, Class<?> returnType) {
        PatchProxyResult result = new PatchProxyResult();
        String method = (isStatic || current == null ? "" : current.getClass().getName()) + ":" + methodNumber;
        if (redirect != null && redirect.isSupport(method, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(method, args);
        }
        return result;
    }
}
