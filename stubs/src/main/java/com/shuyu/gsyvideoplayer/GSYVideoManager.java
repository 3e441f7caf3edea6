/*
 * Stand-in for GSYVideoPlayer (not served): releases every stand-in player.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }
}
