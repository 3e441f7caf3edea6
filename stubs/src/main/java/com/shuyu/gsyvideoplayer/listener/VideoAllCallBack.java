/*
 * Stand-in for GSYVideoPlayer (not served): the player's callback type.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /**
     * The library's interface declares a method for each player event; this one has only
     * onPrepared.
     */
    void onPrepared(String url, Object... objects);
}
