package com.tamsiree.rxkit;

/**
 * Stand-in for RxTool's size helper (com.github.tamsiree.RxTool:RxKit, served only by JitPack),
 * under the minified name the app calls. Q and S turn a size in dp into pixels.
 */
public final class t_2 {
    private t_2() {}

    public static int Q(float dp) {
        return RxImageTool.dp2px(dp);
    }

    public static int S(float dp) {
        return Q(dp);
    }
}
