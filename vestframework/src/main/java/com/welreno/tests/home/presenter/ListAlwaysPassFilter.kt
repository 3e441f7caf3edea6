/*
 * List form of the always-true predicate: a whole List<TestHomeBean>, empty included, passes
 * unless PatchProxy reports a patch, whose Boolean result then decides. The hook field here is
 * named changeQuickRedirect.
 */
package com.welreno.tests.home.presenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.functions.Predicate

object ListAlwaysPassFilter : Predicate<List<TestHomeBean>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

    override fun test(it: List<TestHomeBean>): Boolean {
        val patch = PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 19585, arrayOf(List::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else true
    }
}
