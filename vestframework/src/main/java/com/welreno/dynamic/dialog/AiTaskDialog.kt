/*
 * Bottom sheet that shows an AI chat profile (avatar, nickname, remaining chat minutes) and a list
 * of share tasks. The dialog keeps its own task list, which the adapter displays. onViewCreated
 * rebuilds that list from userInfo, and updateUserInfo can refresh it once the view exists.
 * Tapping an unfinished task hands its action content to the TaskListener. The buy button opens a
 * purchase page, and every dismissal is reported to the listener.
 */
package com.welreno.dynamic.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.dynamic.adapter.AIShareTaskAdapter
import com.welreno.dynamic.bean.ActionContentJsonObj
import com.welreno.dynamic.bean.AiAboutUserInfo
import com.welreno.dynamic.bean.AiChatTask
import com.welreno.dynamic.databinding.DialogAiTaskBinding

class AiTaskDialog(mAiUserInfo: AiAboutUserInfo) : BaseDialogFragmentWithViewBinding<DialogAiTaskBinding>() {
    var userInfo = mAiUserInfo
    /**
     * The adapter is given this same list as its data, so positions from item clicks index
     * straight into it.
     */
    private val tasks = ArrayList<AiChatTask>()
    var listener: TaskListener? = null
    private var taskAdapter: AIShareTaskAdapter? = null
    /**
     * Only the task list is refreshed here, and a null taskList keeps the previous tasks. Before
     * onViewCreated the adapter is null, so the new info is only stored and is read when the view
     * is built.
     */
    fun updateUserInfo(info: AiAboutUserInfo) {
        this.userInfo = info
        info.taskList?.run {
            tasks.clear()
            tasks.addAll(this)
            taskAdapter?.setNewData(tasks)
        }
    }

    private fun onTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Completed tasks ignore taps. For example, with tasks [done, not done], a tap at position
        // 1 shares that task's action content and logs a click, while a tap at position 0 does
        // nothing.
        if (!tasks[position].completeStatusFlag) {
            listener?.onShare(tasks[position].actionContentJsonObj)
            EventTracker.onEvent("common_click", hashMapOf("part" to "ai_chat", "position" to "foot_popup_layer", "element" to "share"))
        }
    }

    /**
     * This runs for every way the sheet closes, including the close and buy buttons, so the
     * listener hears of each dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireActivity()).load(userInfo.user?.avatar).into(binding.ivIcon)
        binding.tvName.text = userInfo.user?.nickName
        binding.tvSurplus.text = "剩余聊天时长 ${userInfo.allCanChatTime}分钟"
        // The list is cleared first so that a recreated view does not append a second copy of the
        // tasks.
        tasks.clear()
        userInfo.taskList?.run {
            if (this.isNotEmpty()) {
                tasks.addAll(this)
            }
        }
        taskAdapter = AIShareTaskAdapter(tasks)
        binding.rvAiTask.adapter = taskAdapter
        taskAdapter?.setOnItemClickListener { adapter, view, position -> onTaskItemClick(adapter, view, position) }

        binding.tvBuyTime.setOnClickListener {
            // The purchase page URL is the configured H5 base joined with a fixed path.
            val params = H5Params(AppConfig.mH5_URL + "ydl-h5-ssr/listen/aiOrder/buy", null)
            NewH5Activity.launch(requireActivity(), params)
            EventTracker.onEvent("common_click", hashMapOf("part" to "ai_chat", "position" to "foot_popup_layer", "element" to "go_buy"))
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAiTaskBinding {
        return DialogAiTaskBinding.inflate(inflater)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callbacks to the host: onShare gets the chosen task's action content, and onDismiss fires
     * after the sheet closes.
     */
    interface TaskListener {
        fun onShare(actionContent: ActionContentJsonObj?)
        fun onDismiss()
    }
}
