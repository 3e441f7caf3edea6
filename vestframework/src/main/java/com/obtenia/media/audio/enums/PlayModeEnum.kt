/*
 * Pairs each play mode with a fixed integer so a mode can be stored as a number and read back:
 * value() gives the number and fromValue turns it back into a mode.
 */
package com.obtenia.media.audio.enums

/**
 * 播放模式
 */
enum class PlayModeEnum constructor(private val value: Int) {
    LIST(-1), //列表模式
    LIST_LOOP(0), //列表循环
    SHUFFLE(1), //乱序
    SINGLE_LOOP(2), //单曲循环
    SINGLE(3); //单曲模式

    fun value(): Int {
        return value
    }

    companion object {
        fun fromValue(value: Int): PlayModeEnum {
            when (value) {
                LIST_LOOP.value -> {
                    return LIST_LOOP
                }

                SHUFFLE.value -> {
                    return SHUFFLE
                }

                SINGLE_LOOP.value -> {
                    return SINGLE_LOOP
                }

                LIST.value -> {
                    return LIST
                }

                SINGLE.value -> {
                    return SINGLE
                }

                else -> {
                    // Any unrecognised number falls back to LIST_LOOP, so fromValue(7) or
                    // fromValue(-2) yields LIST_LOOP rather than failing.
                    return LIST_LOOP
                }
            }
        }

    }
}
