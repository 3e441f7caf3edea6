/*
 * Serializable track record holding file and cover paths, display metadata, progress and playback
 * flags; its equality is defined by metadata, not by path.
 */
package com.obtenia.media.audio.model

import android.text.TextUtils
import java.io.Serializable

class Music : Serializable {
    var path: String? = null         // 文件路径
    var title: String? = null        // 歌曲名
    var artist: String? = null       // 艺术家
    var album: String? = null        // 专辑
    var coverPath: String? = null    // 封面图片路径
    var duration: Long = 0           // 持续时间
    var currentProgress: Long = 0//当前进度
    var dragProgress: Int? = null//拖拽进度
    var fastForward: Int? = null//快进时间
    var contentType = 0                    //正文类型
    var canPlay = true                     //是否可以播放
    var resourcesType = 2                  //资源类型
    var chapterId: Int? = null             //章节id
    var completeRate: Double = 0.0

    /**
     * Two tracks are equal when title, artist, album and duration match, and TextUtils.equals
     * counts two nulls as equal. Path, cover and progress are ignored, so the same song at
     * different paths compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Music) {
            return false
        }
        return TextUtils.equals(other.title, title) && TextUtils.equals(other.artist, artist)
                && TextUtils.equals(other.album, album) && other.duration == duration
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps previously serialized Music objects readable after
         * compatible field changes.
         */
        private const val serialVersionUID = 536871008L
    }
}
