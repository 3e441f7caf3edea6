/*
 * Keeps one process-wide assistant that remembers which page asked for it and holds at most one
 * floating dialog. It rebuilds the dialog whenever a different activity asks to show it. show
 * records the page first, and the dialog's click reads page at tap time rather than capturing it,
 * so a tap opens the assistant for whichever page asked most recently. hide clears the page and
 * dismisses the dialog, while release clears only the page. startChat either opens the chat at
 * once or first asks the server for the assistant's uid and then calls itself again with it.
 */
package com.welreno.consultant.modular.singlton

import android.app.Activity
import com.welreno.consultant.dialog.ConsultAssistantDialog
import com.welreno.consultant.modular.utils.AssistantNavigator
import com.welreno.im.http.ImRetrofitApi
import com.welreno.im.api.service.IImService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator

/**
 * The consult assistant shown over the consultant pages: show and hide show and dismiss its floating
 * dialog (ConsultAssistantDialog), whose tap opens the assistant, and keep which page asks for it.
 */
class AssistantSingleton private constructor() {
    var page: String? = null
        private set

    private var dialog: ConsultAssistantDialog? = null

    fun show(activity: Activity, page: String) {
        this.page = page
        // This compares identity: when there is no dialog yet, or the dialog belongs to another
        // activity, a new one is built and tied to this activity.
        if (dialog?.ownerActivity !== activity) {
            dialog = ConsultAssistantDialog(activity, object : ConsultAssistantDialog.AssistantClickListener {
                override fun onClick() = AssistantNavigator.jumpConsultAssistant(activity, 0, this@AssistantSingleton.page)
            }).apply { setOwnerActivity(activity) }
        }
        // A finishing activity is being torn down, so the dialog is built or kept but not shown on
        // it.
        if (!activity.isFinishing) dialog?.show()
    }

    fun hide() {
        page = null
        dialog?.dismiss()
    }

    fun release() {
        page = null
    }

    /** The assistant of the home (home_index) or mine (mine_index) page. */
    fun showAssistantDialog(activity: Activity, page: String) = show(activity, page)

    fun hideAssistantDialog() = hide()

    fun hideAssistantMineDialog() = hide()

    /** Lets the assistant show again on a page where it was closed. */
    fun resetDialogStatus() = hide()

    /** Opens the chat with the assistant's account, with no account the one the backend gives ([source] tells where the user came from). */
    fun startChat(account: String, activity: Activity, source: Int) {
        // With a non-empty account the chat opens at once and the request below never runs.
        if (account.isNotEmpty()) return ServiceLocator.getService(IImService::class.java).startChat(activity, account, source, 0)
        ImRetrofitApi.getInstance().getConsultAssistantUidRequest(source, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.data?.let { uid -> startChat(uid.toString(), activity, source) } }, { it.printStackTrace() })
    }

    /** The results of the user's questionnaires: the assistant's own page. */
    fun showConfideListDialog(activity: Activity) {
        AssistantNavigator.jumpConsultAssistant(activity, 0, "confide_list")
    }

    companion object {
        private val instance = AssistantSingleton()

        @JvmStatic
        fun getInstance(): AssistantSingleton = instance

        @JvmStatic
        fun getAssistant(): AssistantSingleton = instance
    }
}
