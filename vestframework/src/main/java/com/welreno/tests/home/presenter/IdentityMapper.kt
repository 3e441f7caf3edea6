/*
 * Function that returns its TestHomeBean argument unchanged. PatchProxy is asked first, and when
 * it reports a patch for the call, the patch's result, cast to TestHomeBean, is returned instead.
 */
package com.welreno.tests.home.presenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.functions.Function

/**
 * Pass-through mapper — RxJava2 Function<T, R> lambda replacement.
 */
object IdentityMapper : Function<TestHomeBean, TestHomeBean> {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

    override fun apply(it: TestHomeBean): TestHomeBean {
        val patch = PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 19580, arrayOf(TestHomeBean::class.java), TestHomeBean::class.java)
        return if (patch.isSupported) patch.result as TestHomeBean else it
    }
}
