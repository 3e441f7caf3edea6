/*
 * Defines the channel identifiers as plain enum constants with no fields or methods.
 */
package com.obtenia.ydlcommon.base.config

enum class ChannelConfig {
    Xinliceshiyiyu,
    Ydl,
    android,
    ATK_3,
    ATK_4,
    ATK_5,
    ATK_6,
    ATK_7,
}
