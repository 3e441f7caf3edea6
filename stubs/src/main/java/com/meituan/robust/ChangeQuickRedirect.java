// Stand-in for Meituan Robust (hot-fix instrumentation, not served): the patch a method may be
// redirected to. No patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
