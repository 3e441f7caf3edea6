/*
 * Implements a mutable property reference bound to one OneKeyLoginHelp instance's mActivity. Reads
 * and writes go through OneKeyLoginHelp's static readActivity and writeActivity on that receiver.
 * The name, owner class and JVM getter signature describe the property to Kotlin reflection.
 */
package com.welreno.user.ui.login

import com.obtenia.ydlcommon.base.BaseActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the mActivity property of a [OneKeyLoginHelp].
 */
class OneKeyLoginHelpActivityReference internal constructor(help: OneKeyLoginHelp) : MutablePropertyReference0(help) {

    override fun get(): Any? {
        return OneKeyLoginHelp.readActivity(receiver as OneKeyLoginHelp)
    }

    override fun getName(): String {
        return "mActivity"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(OneKeyLoginHelp::class.java)
    }

    override fun getSignature(): String {
        return "getMActivity()Lcom/obtenia/ydlcommon/base/BaseActivity;"
    }

    /**
     * The BaseActivity? cast accepts null but throws ClassCastException for any other type.
     */
    override fun set(value: Any?) {
        OneKeyLoginHelp.writeActivity(receiver as OneKeyLoginHelp, value as BaseActivity?)
    }
}
