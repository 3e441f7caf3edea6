/*
 * List form of the pass-through function: the same List<TestHomeBean> reference comes back unless
 * PatchProxy reports a patch, whose result is cast to the list type and returned.
 */
package com.welreno.tests.home.presenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.functions.Function

object ListIdentityMapper : Function<List<TestHomeBean>, List<TestHomeBean>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

    override fun apply(it: List<TestHomeBean>): List<TestHomeBean> {
        val patch = PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 19584, arrayOf(List::class.java), List::class.java)
        return if (patch.isSupported) patch.result as List<TestHomeBean> else it
    }
}
