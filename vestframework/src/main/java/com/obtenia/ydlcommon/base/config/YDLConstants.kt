/*
 * Holds shared string constants for passing parameters, naming channels and naming build
 * environments. Each group of values is tied to a StringDef annotation so that lint can check
 * annotated strings against it.
 */
package com.obtenia.ydlcommon.base.config

import androidx.annotation.StringDef

object YDLConstants {


    /******************* 常量 *******************/
    const val holderParamKey = "holder_param" // 传参 key

    const val bundleKey = "bundle" // bundle传参

    /**
     * Only these three channel strings are accepted by AppFrom, so a new channel needs adding both
     * here and to the StringDef list. Of the three, only androidChannel equals a ChannelConfig
     * constant name.
     */
    const val androidChannel = "android"

    const val baiduSemChannel = "BaiduSem"

    const val atk7AndroidChannel = "ATK_7_android"

    /** 标识渠道类型  */
    @StringDef(androidChannel, baiduSemChannel, atk7AndroidChannel)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppFrom


    /******************* 表明环境构建类型 *******************/
    const val testEnv = "test"
    /**
     * A new environment value must also be added to the AppEnv StringDef list, or lint will reject
     * it where AppEnv is used.
     */
    const val autoTestEnv = "auto_test"
    const val newTestEnv = "new_test"
    const val prodEnv = "prod"
    const val devEnv = "dev"

    /** 表明app环境变量  */
    @StringDef(testEnv, autoTestEnv, newTestEnv, prodEnv, devEnv)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppEnv
}
