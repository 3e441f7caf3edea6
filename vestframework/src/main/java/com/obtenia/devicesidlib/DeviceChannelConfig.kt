/*
 * Fixed set of nine channel constants, in declaration order.
 */
package com.obtenia.devicesidlib

/**
 * 渠道配置
 */

enum class DeviceChannelConfig {
    Xinliceshiyiyu,
    Ydl,
    android,
    ATK_3,
    ATK_4,
    ATK_5,
    ATK_6,
    ATK_7,
    ZJ
}
