// Stand-in for XXPermissions' settings-page listener (com.github.getActivity:XXPermissions, JitPack only).
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
