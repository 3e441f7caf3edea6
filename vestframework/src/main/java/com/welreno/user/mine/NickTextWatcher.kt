/*
 * Keeps the nickname save text in step with the edit field. The activity attaches it, and on every
 * text change it either enables the title bar's right text and turns it blue, or disables it and
 * greys it out.
 */
package com.welreno.user.mine

import android.text.Editable
import android.text.TextWatcher
import com.welreno.user.R
import com.welreno.user.api.bean.UserResponse

class NickTextWatcher(private val userInfo: UserResponse.UserInfo2, private val activity: ModifyInfoActivity) : TextWatcher {
    override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty text, or text equal to the cached nickname (for example an unchanged "abc"),
        // counts as nothing to save.
        if ((cs?.length == 0) || (cs?.toString() == userInfo.nick_name)) {
            activity.tb_title_bar.setRightTextEnable(false)
            activity.tb_title_bar.setRightTextColor(activity.resources.getColor(R.color.color_9d9ea7))
        } else {
            activity.tb_title_bar.setRightTextEnable(true)
            activity.tb_title_bar.setRightTextColor(activity.resources.getColor(R.color.color_1DA1F2))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

}
