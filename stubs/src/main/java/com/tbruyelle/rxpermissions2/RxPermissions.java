package com.tbruyelle.rxpermissions2;

import android.app.Activity;

/**
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served only by JitPack): the
 * profile page only makes one for itself and asks nothing through it.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }
}
