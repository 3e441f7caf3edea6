/*
 * Stand-in for GSYVideoPlayer's exo2 player kind (gsyvideoplayer-exo2, not served): only named as
 * the player kind; the stand-in player decodes nothing.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
