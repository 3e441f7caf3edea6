/*
 * Edits either the user's nickname (extra "from" = 1) or self-introduction (from = 2) on one
 * screen whose look and save behaviour depend on a server audit status. On start it binds views
 * and adapts the layout for the introduction. It then queries the audit record for type 101
 * (nickname) or 103 (otherwise) and, on the main thread, switches to a locked, an
 * editable-with-save or a rejected-with-support-link state. Saving posts the edit text through
 * modifyUserBaseInfo, which wraps the request in a loading dialog and hands success to a callback
 * that toasts and closes the screen.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.ui.LoadingDialogFragment
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.view.DeleteEditTextView
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.api.service.IImService
import com.welreno.user.R
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.BaseInfo
import com.welreno.user.http.request.ModifyBaseInfo
import com.welreno.user.http.request.UserModifyAuditRespDto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator
import com.obtenia.ydlcommon.bean.StatusViewOptions
import utils.ViewVisibilityUtils

@Route(path = "/mine/ModifyInfoActivity")
class ModifyInfoActivity : BaseActivity() {

    /**
     * Loaded from the user_mine_shake animation resource on first access only.
     */
    private val mShake: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.user_mine_shake)
    }

    /**
     * Internal rather than private because NickTextWatcher enables and recolors its right-hand
     * save text.
     */
    internal lateinit var tb_title_bar : TitleBar

    private lateinit var det_set_info : DeleteEditTextView
    private lateinit var tv_tip1 : TextView
    private lateinit var tv_tip2 : TextView
    private lateinit var iv_warn : ImageView

    //判断昵称是否可以修改
    @SuppressLint("SetTextI18n")
    override fun initDataAndEvent() {

        // Views must be bound before anything below touches the lateinit fields, or the access
        // throws UninitializedPropertyAccessException.
        findView()

        // 1 opens the nickname editor and 2 the introduction editor; a missing extra reads as 0.
        val from = intent.getIntExtra("from", 0)

        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        // 获取用户的基本信息和修改状态
        if (userInfo == null) {
            // Without cached user info the screen stays as inflated: no back handler, no audit
            // query and no save action are installed.
            return
        }
        //简介修改页面
        if (from == 2) {
            tb_title_bar.setTitle("简介")
            // The introduction editor is enlarged to 180dp, left-aligned, set to 14sp and loses
            // its clear button, turning the nickname field into a text box.
            det_set_info.layoutParams.height = RxImageTool.dip2px(180f)
            det_set_info.hint = "一句话介绍下自己"
            det_set_info.setShowDelete(false)
            det_set_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            det_set_info.gravity = Gravity.START
        }
        //左键
        tb_title_bar.setOnLeftTextClick { _, _ ->
            setResult(Activity.RESULT_OK)
            // Back via the title bar reports RESULT_OK whether or not anything was saved.
            finish()
        }
        //查询状态
        val disposable = UserApi2.getInstance().getModifyAudit(BaseInfo(if (from == 1) 101 else 103)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.code == 200) {
                        // Destructuring follows the data class's component order: reason is the
                        // first component, status the second, isLimited the eighth and newValue
                        // the ninth. Non-200 codes leave the screen untouched.
                        val (reason, status, _, _, _, _, _, isLimited, newValue) = resp.data as UserModifyAuditRespDto
                        //昵称页面
                        if (from == 1) {
                            // Per the branch comments, status 1 means under review, 2 rejected and
                            // 3 approved; any other value changes nothing.
                            when (status) {
                            //审核中...
                                1 -> {
                                    //昵称修改界面的保存按钮
                                    ViewVisibilityUtils.visible(tv_tip1)
                                    tv_tip1.text = "抱歉，七天内只能修改一次昵称"
                                    // While a change is pending, the save text is disabled and the
                                    // field shows the pending value read-only, and tapping it
                                    // repeats the review notice.
                                    setCanNotSave()
                                    setEditText(newValue, "昵称审核中，预计1个工作日内审核完成")
                                    ViewVisibilityUtils.visible(tv_tip2)
                                    tv_tip2.text = "昵称审核中，预计1个工作日内审核完成，暂无法修改。"
                                }
                            //审核成功
                                3 -> {
                                    if (newValue != null) {
                                        // Approval writes the reviewed nickname into the cached
                                        // user info and the IM profile, so the watcher compares
                                        // against the new name.
                                        userInfo.nick_name = newValue
                                        //更新IM
                                        ServiceLocator.getService(IImService::class.java).updateUserName(newValue)
                                    }
                                    //判断以后是不是能够修改昵称了
                                    if (isLimited) {
                                        //本次修改后，七天内无法修改了
                                        ViewVisibilityUtils.visible(tv_tip1)
                                        tv_tip1.text = "抱歉，七天内只能修改一次昵称"
                                        setCanNotSave()
                                        setEditText(newValue, "抱歉，七天内只能修改一次")
                                    } else {
                                        ViewVisibilityUtils.visible(tv_tip1)
                                        tv_tip1.text = "七天内可修改一次昵称"
                                        // The watcher is attached before setText so it sees the
                                        // filled-in text: the new value equals nick_name, so save
                                        // starts disabled; with a null newValue the field is
                                        // cleared and save is disabled as empty.
                                        checkNickSaveButton(userInfo)
                                        det_set_info.setText(newValue)
                                    }
                                }
                            //审核失败
                                2 -> {
                                    ViewVisibilityUtils.visible(tv_tip1)
                                    tv_tip1.text = "七天内可修改一次昵称"
                                    checkNickSaveButton(userInfo)
                                    // Restoring the current nickname after the listener is
                                    // attached likewise leaves save disabled until the user types
                                    // something different.
                                    det_set_info.setText(userInfo.nick_name)
                                    ViewVisibilityUtils.visible(iv_warn)
                                    // The server's rejection reason is embedded, and the support
                                    // part of the tip becomes a tappable blue link.
                                    customerService("审核失败 ，" + reason + "。如有疑问联系客服小助手")
                                }
                            }
                            //简介
                        } else if (from == 2) {
                            when (status) {
                            //审核成功
                                3 -> {
                                    if (newValue != null) {
                                        det_set_info.setText(newValue)
                                        // Only a non-null approved value replaces the field text
                                        // and the cached description.
                                        userInfo.description = newValue
                                    }
                                    // The introduction editor gets no text watcher, so what is
                                    // typed does not change the save text's state.
                                    setCanSave()
                                }
                            //审核失败
                                2 -> {
                                    setCanSave()
                                    det_set_info.setText(userInfo.description)
                                    ViewVisibilityUtils.visible(iv_warn)
                                    customerService("审核失败，" + reason + "。如有疑问联系客服小助手")
                                }
                            //审核中
                                1 -> {
                                    setCanNotSave()
                                    setEditText(newValue, "简介审核中，预计1个工作日内审核完成")
                                    ViewVisibilityUtils.visible(tv_tip2)
                                    tv_tip2.text = "审核中，预计1个工作日内审核完成，暂无法修改"
                                }
                            }
                        }
                    }
                }, {
                })
        // Added to the base class's disposable container; the empty error handler leaves the
        // default layout when the query fails.
        mDisposables.add(disposable)
    }

    //昵称页面的保存按钮
    private fun checkNickSaveButton(userInfo: UserResponse.UserInfo2) {
        // Type 101 tags the request as a nickname change; taps that ClickUtils.isFastClick flags
        // are ignored.
        tb_title_bar.setOnRightTextClick { _, _ ->
            if (ClickUtils.isFastClick()) {
                return@setOnRightTextClick
            }
            modifyUserBaseInfo(101, NickSubmitCallback(this@ModifyInfoActivity))
        }
        // Each call adds another watcher; in this screen it runs at most once per audit response.
        det_set_info.addTextChangedListener(
                NickTextWatcher(userInfo, this@ModifyInfoActivity))
    }

    private fun setCanSave() {
        // Only the color and click handler are set here; the enabled state is left as the title
        // bar already has it.
        tb_title_bar.setRightTextColor(resources.getColor(R.color.color_1DA1F2))
        tb_title_bar.setOnRightTextClick { _, _ ->
            if (ClickUtils.isFastClick()) {
                return@setOnRightTextClick
            }
            // Type 103 tags the request as an introduction change.
            modifyUserBaseInfo(103, DescSubmitCallback(this@ModifyInfoActivity))
        }
    }

    private fun setEditText(newValue: String?, toastText : String) {
        det_set_info.setText(newValue)
        //设置不在编辑
        det_set_info.keyListener = null
        det_set_info.isFocusableInTouchMode = false
        // Greys the text with the same color used for the disabled save text.
        det_set_info.setTextColor(resources.getColor(R.color.color_9d9ea7))
        det_set_info.setOnClickListener {
            ToastUtils2.showToast(toastText)
        }
    }

    private fun setCanNotSave() {
        tb_title_bar.setRightTextEnable(false)
        tb_title_bar.setRightTextColor(resources.getColor(R.color.color_9d9ea7))
    }

    private fun findView() {
        det_set_info = findViewById(R.id.det_set_info)
        tv_tip1 = findViewById(R.id.tv_tip1)
        tv_tip2 = findViewById(R.id.tv_tip2)
        tb_title_bar = findViewById(R.id.tb_title_bar)
        iv_warn = findViewById(R.id.iv_warn)
    }

    private fun customerService(s: String) {
        ViewVisibilityUtils.visible(tv_tip2)
        // Both callers end the message with text containing 客服, so indexOf finds a start; a reason
        // that itself contains 客服 moves the color start to that earlier position. The span runs to
        // the end of the message.
        val spannableString = SpannableString(s)
        //设置文字颜色
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_1DA1F2)),
                spannableString.indexOf("客服"), spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_tip2.text = spannableString

        tv_tip2.setOnClickListener {
            // Opens the support chat through the routed IM service, passing an empty string and
            // two zeros as the remaining arguments.
            ARouter.getInstance().navigation(IImService::class.java).startKefuChat(this@ModifyInfoActivity, "", 0, 0)
        }
    }

    /**
     * Shows the loading dialog, then sends whatever the field holds. The dialog is dismissed on
     * every outcome; onSuccess runs only for code 200, and otherwise the server message is
     * toasted.
     */
    private fun modifyUserBaseInfo(type: Int, onSuccess: () -> Unit) {
        showLoadingDialog()
        // Read on the main thread before the request moves to the IO scheduler.
        val text = det_set_info.text.toString()
        val disposable = UserApi2.getInstance().modifyBaseInfo(ModifyBaseInfo(text, type)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    dismissLoadingDialog()
                    if (resp.code == 200) {
                        onSuccess()
                    } else {
                        ToastUtils2.showToast(resp.msg)
                    }
                }, {
                    // Network errors only hide the dialog; the screen stays open and shows no
                    // message.
                    dismissLoadingDialog()
                })
        mDisposables.add(disposable)
    }

    private fun showLoadingDialog() {
        // Created lazily and reused; dismissal nulls it, so the next show builds a new one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance("")
        }
        // Showing a fragment that is already added would throw, so a second call returns early.
        if ((loadingDialog?.isAdded == true)) {
            return
        }
        // Not cancelable, so the user cannot back out while a request runs.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show(supportFragmentManager, BaseActivity::class.java.simpleName)
    }

    private fun dismissLoadingDialog() {
        // Any exception from dismissing is swallowed.
        try {
            if (loadingDialog != null && loadingDialog!!.isAdded) {
                // Allowing state loss lets the dialog close even if the response arrives after the
                // activity's state was saved.
                loadingDialog!!.dismissAllowingStateLoss()
                loadingDialog = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Null means no dialog is currently held.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int = R.layout.activity_modify_info
}
