// Stand-in for Meituan Robust's patch hook (com.meituan.robust, not served), which its build plugin
// weaves into classes as a static field: no hotfix patch is delivered on this host, so none is set.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
