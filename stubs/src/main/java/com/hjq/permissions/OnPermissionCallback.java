// Stand-in for XXPermissions' result listener (com.github.getActivity:XXPermissions, JitPack only).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
