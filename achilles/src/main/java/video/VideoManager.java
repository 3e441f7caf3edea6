/*
 * A static pass-through that forwards the release to GSYVideoManager and adds nothing of its own.
 */
package video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Releases every video player.
 */
public class VideoManager {

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
