/*
 * Predicate that lets every TestHomeBean through: test returns true unless PatchProxy reports a
 * patch for the call, and then the patch's Boolean result decides. quickRedirect is the hook
 * handed to the proxy.
 */
package com.welreno.tests.home.presenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.functions.Predicate

/**
 * Always-true filter — RxJava2 Predicate lambda replacement.
 */
object AlwaysPassFilter : Predicate<TestHomeBean> {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

    override fun test(it: TestHomeBean): Boolean {
        val patch = PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 19581, arrayOf(TestHomeBean::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else true
    }
}
