/*
 * Success action for a nickname submission: shows the under-review toast, then closes the given
 * activity.
 */
package com.welreno.user.mine

import com.welreno.common.tools.ToastUtils2

internal class NickSubmitCallback(private val activity: ModifyInfoActivity) : () -> Unit {
    override fun invoke() {
        ToastUtils2.showToast("提交成功，昵称审核中，预计1个工作日内审核完成")
        activity.finish()
    }
}
