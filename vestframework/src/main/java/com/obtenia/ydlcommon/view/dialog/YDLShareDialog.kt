/*
 * Shows a bottom-anchored share sheet with buttons for WeChat friend, WeChat moments, QQ and
 * Qzone, plus copy-link and in-app actions such as poster, save, delete, report, dynamic and back
 * home. A companion factory records a layout type and builds the dialog. onCreateView styles the
 * window and may log a visit event, and each onResume binds clicks, shows or hides rows for that
 * type, and may start a base64 image preview. Share clicks reach ShareActions through doShare,
 * doShareMiniProgram or an image share, while action clicks pass a code to ActionCallback and
 * dismiss. The type and the event fields live in the companion, so every instance shares them.
 */
package com.obtenia.ydlcommon.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DialogFragment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.tamsiree.rxkit.RxClipboardTool
import com.tamsiree.rxkit.RxImageTool
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.actions.share.ShareActionListener
import com.obtenia.ydlcommon.actions.share.ShareActions
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.ui.LoginUtils
import com.obtenia.ydlcommon.utils.ImageSaver
import com.obtenia.ydlcommon.utils.ScreenInfo
import com.welreno.common.tools.ToastUtils2
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Only the constructors that take arguments fill the content fields. With the no-argument
 * constructor, activity stays null, so doShare, doShareMiniProgram, image sharing, preview
 * decoding and saving all skip their work, because each first checks activity.
 */
class YDLShareDialog : DialogFragment {
    /**
     * The activity passed to the constructor, used for sharing, saving and posting the decoded
     * picture. It is separate from the host returned by getActivity(), which only
     * checkLoginBeforeShare falls back to.
     */
    private var activity: Activity? = null
    /**
     * doShare and doShareMiniProgram need both title and URL to be non-null. If either is null
     * they send nothing but still dismiss the dialog.
     */
    private var shareTitle: String? = null
    /**
     * Also decides whether the copy-link items show in the TYPE_COPY_LINK and TYPE_PIC layouts: a
     * null, empty or whitespace-only value hides them.
     */
    private var shareUrl: String? = null
    private var shareContent: String? = null
    private var shareHead: String? = null
    /**
     * Called only from the anonymous listener that doShare installs on ShareActions, so it
     * receives results of link shares started from this dialog.
     */
    private var shareListener: ShareListener? = null
    /**
     * When true, the WeChat friend and moments buttons in the main row share the decoded
     * base64Data as an image instead of a link. The QQ and Qzone buttons ignore it.
     */
    private var base64Mode = false
    /**
     * Standard Base64 text, decoded with android.util.Base64.DEFAULT. A non-empty value makes
     * loadBase64Picture show the preview card and bind the save button.
     */
    private var base64Data: String? = null
    /**
     * 小程序资源路径
     */
    private var miniProgramPath: String? = null
    /**
     * 小程序ID
     */
    private var miniProgramId: String? = null

    /**
     * 是否关闭分享功能
     */
    private var disableShare: Boolean = false

    /**
     * doShare registers this listener for its link shares. doShareMiniProgram and the image path
     * do not register it themselves.
     */
    interface ShareListener {
        fun onShareSuccess(shareMedia: SHARE_MEDIA)
        fun onShareError(shareMedia: SHARE_MEDIA, throwable: Throwable)
    }

    /**
     * Button width is 55 dp passed through RxImageTool.dp2px; every button placed by applyButtonLayoutParams
     * uses this width and weight 0, so spacing is fixed and does not stretch.
     */
    private val buttonWidth = RxImageTool.dp2px(44.toFloat() + 11)
    /**
     * Gap between buttons: screen width minus five 52-unit slots, split into three. For example,
     * if RxImageTool.dp2px(260) were 780 px on a 1080 px screen, each gap would be (1080 - 780) / 3 = 100 px.
     * Integer division drops the remainder.
     */
    private val itemSpacing = (ScreenInfo.screenWidth - RxImageTool.dp2px(52.toFloat() * 5)) / 3
    /**
     * Outer margin is 7.5 units through RxImageTool.dp2px, used on the first and last buttons of a row.
     */
    private val edgeMargin = RxImageTool.dp2px(6.7.toFloat() + 0.8f)

    /**
     * Receives TYPE_POSTER, TYPE_SAVE, TYPE_DELETE, TYPE_DYNAMIC, TYPE_REPORT or TYPE_BACKHOME
     * from the action buttons. While the type is TYPE_SHARE_SAVE, any of the four main share
     * buttons passes 7 instead.
     */
    interface ActionCallback {
        fun onAction(actionType: Int)
    }

    private var actionCallback: ActionCallback? = null
    /**
     * Set this before the user taps. With no callback, action buttons only dismiss, and in
     * TYPE_SHARE_SAVE the share buttons only record the pending media.
     */
    fun  setActionCallback(callback: ActionCallback) {
        actionCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature has to be requested before the dialog gets its content view, which
        // is why this runs ahead of inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // WRAP_CONTENT height with BOTTOM gravity pins the sheet to the bottom of the screen at
        // its natural height.
        lp?.gravity = Gravity.BOTTOM
        lp?.run {
            windowAnimations = R.style.platform_BottomDialogAnimation
        }
        window?.attributes = lp
        // A ColorDrawable built with no color is transparent, so no default dialog background
        // shows around the layout.
        window?.setBackgroundDrawable(ColorDrawable())

        // partValue is set only by createWithEvent and is never cleared. Later dialogs from other
        // factories therefore still log this visit while it is non-empty. The empty element marks
        // the page visit itself.
        if (!TextUtils.isEmpty(partValue)) {
            val map = HashMap<String, String>()
            map["part"] = partValue!!
            map["position"] = positionValue!!
            map["element"] = ""
            EventTracker.onEvent("page_visit", map)
        }

        // Inflated with a null parent, so the window attributes set above control the sheet's
        // size.
        return inflater.inflate(R.layout.platform_dialog_share, null)
    }

    /**
     * Read on every WeChat friend or moments click, so changing it while the dialog is showing
     * takes effect on the next tap.
     */
    fun setBase64Mode(base64Mode:Boolean){
        this@YDLShareDialog.base64Mode = base64Mode
    }

    /**
     * loadBase64Picture reads this on each onResume, so set it before the dialog is shown.
     */
    fun setBase64Data(base64DataStr:String){
        this@YDLShareDialog.base64Data = base64DataStr
    }

    /**
     * Binding and layout run on every resume, not once. Returning from another app re-applies the
     * layout for the current shareType and starts another decode if base64Data is set.
     */
    override fun onResume () {
        super.onResume()

        bindClickListeners()
        updateLayoutByType()
    }

    // 获取根布局，未创建时抛出异常
    private fun requireView(): View = view!!

    /**
     * Each branch sets only the views it names, and the rest keep their XML visibility. Type 0,
     * the value before any factory call, falls to the empty else branch, leaving everything except
     * new_share_layout as inflated. TYPE_SHARE_BACKHOME and TYPE_BACKHOME share the value 4, so
     * both reach the TYPE_BACKHOME branch.
     */
    private fun updateLayoutByType () {
        requireView().findViewById<View>(R.id.new_share_layout).visibility = View.GONE
        when(shareType) {
            TYPE_SHARE_SAVE -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_save).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE
            }

            TYPE_SHARE_POSTER -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_poster).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE

            }

            TYPE_SHARE_REPORT -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_report).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_delete).visibility = View.GONE
                // Sizes the four share buttons first, then gives ll_report the edge margin on its
                // left and itemSpacing on its right, with fixed width and no weight.
                applyButtonLayoutParams()
                val layoutParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(edgeMargin, 0, itemSpacing, 0)
                layoutParams.weight = 0f
                requireView().findViewById<View>(R.id.ll_report).layoutParams = layoutParams
            }
            TYPE_SHARE_DELETE -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_report).visibility = View.GONE
                // Same layout as the report case, applied to ll_delete while report stays hidden.
                applyButtonLayoutParams()
                val layoutParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(edgeMargin, 0, itemSpacing, 0)
                layoutParams.weight = 0f
                requireView().findViewById<View>(R.id.ll_delete).layoutParams = layoutParams
            }

            TYPE_SHARE_DYNAMIC -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE
            }
            TYPE_BACKHOME -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE
                // applyButtonLayoutParams also sizes ll_backhome with zero margins.
                applyButtonLayoutParams()
            }

            TYPE_WECHAT_ONLY -> {
                //只有一行：微信好友和微信朋友圈
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                // Leaves only the WeChat friend and moments items in the share row.
                requireView().findViewById<View>(R.id.ll_qq).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_qqzone).visibility = View.GONE
            }

            TYPE_COPY_LINK -> {
                requireView().findViewById<View>(R.id.ll_share).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_layout2).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_dynamic).visibility = View.GONE
                // isNullOrBlank treats null, empty and whitespace-only URLs alike and hides the
                // item in every such case.
                if (shareUrl.isNullOrBlank()) {
                    requireView().findViewById<View>(R.id.ll_share_copy_link).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.ll_share_copy_link).visibility = View.VISIBLE
                }

            }

            TYPE_PIC ->{
                // Swaps the old share row for new_share_layout and hides the preview card.
                // loadBase64Picture, which runs after this when block, shows cv_pic again if
                // base64Data is non-empty.
                requireView().findViewById<View>(R.id.cv_pic).visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_share).visibility = View.GONE
                requireView().findViewById<View>(R.id.new_share_layout).visibility = View.VISIBLE
                if (shareUrl.isNullOrBlank()) {
                    requireView().findViewById<View>(R.id.ll_copy_link).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.ll_copy_link).visibility = View.VISIBLE
                }

                // The picture layout uses a fixed height of 176 units and 20-unit side margins.
                // The bottom margin is 30 units, all passed through RxImageTool.dp2px.
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(88.toFloat() * 2))

                layoutParams.setMargins(RxImageTool.dp2px(10.toFloat() * 2), 0, RxImageTool.dp2px(10.toFloat() * 2), RxImageTool.dp2px(30.toFloat()))
                requireView().findViewById<View>(R.id.new_share_layout).layoutParams = layoutParams

            }

            else -> {

            }
        }
        // Runs after every branch, so a base64 preview can appear in any layout type.
        loadBase64Picture()
    }

    /**
     * Margins run edgeMargin before weixin, itemSpacing before friends, qqzone and qq, and
     * edgeMargin after qq. The row then spans 2*edgeMargin + 4*buttonWidth + 3*itemSpacing. With
     * the 100 px gap example, that is 2*edgeMargin + 4*buttonWidth + 300 px.
     */
    private fun applyButtonLayoutParams() {
        // 微信好友按钮
        val weixinParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        weixinParams.setMargins(edgeMargin, 0, 0, 0)
        weixinParams.weight = 0f

        requireView().findViewById<View>(R.id.ll_weixin).layoutParams = weixinParams

        // 微信朋友圈按钮
        val friendsParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        friendsParams.setMargins(itemSpacing, 0, 0, 0)
        friendsParams.weight = 0f
        requireView().findViewById<View>(R.id.ll_friends).layoutParams = friendsParams

        val qqzoneParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        qqzoneParams.setMargins(itemSpacing, 0, 0, 0)
        qqzoneParams.weight = 0f
        requireView().findViewById<View>(R.id.ll_qqzone).layoutParams = qqzoneParams

        val qqParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        qqParams.setMargins(itemSpacing, 0, edgeMargin, 0)
        qqParams.weight = 0f
        requireView().findViewById<View>(R.id.ll_qq).layoutParams = qqParams
        requireView().findViewById<View>(R.id.ll_layout).invalidate()

        // Back home gets the fixed button width with no margins of its own.
        val backhomeParams = LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        backhomeParams.setMargins(0, 0, 0, 0)
        backhomeParams.weight = 0f
        requireView().findViewById<View>(R.id.ll_backhome).layoutParams = backhomeParams
    }

    /**
     * Looks up and binds every button on each resume. setOnClickListener replaces any earlier
     * listener, so repeated resumes do not stack handlers.
     */
    private fun bindClickListeners() {
        requireView().findViewById<View>(R.id.ll_poster).setOnClickListener {  onPosterClick(it) }
        requireView().findViewById<View>(R.id.ll_save).setOnClickListener { onSaveClick(it) }
        requireView().findViewById<View>(R.id.ll_dynamic).setOnClickListener { onDynamicClick(it) }
        requireView().findViewById<View>(R.id.ll_weixin)
            .setOnClickListener { onWeixinShareClick(it) }
        requireView().findViewById<View>(R.id.ll_friends)
            .setOnClickListener { onWeixinCircleShareClick(it) }
        requireView().findViewById<View>(R.id.ll_qqzone).setOnClickListener { onQzoneShareClick(it) }
        requireView().findViewById<View>(R.id.ll_qq).setOnClickListener { onQqShareClick(it) }
        // Delete, report and back home get handlers only in these two types. In other types, this
        // method binds nothing to them.
        if (TYPE_SHARE_DELETE == shareType||TYPE_SHARE_REPORT == shareType){
            requireView().findViewById<View>(R.id.ll_delete).setOnClickListener { onDeleteClick(it) }
            requireView().findViewById<View>(R.id.ll_report).setOnClickListener { onReportClick(it) }
            requireView().findViewById<View>(R.id.ll_backhome).setOnClickListener { onBackHomeClick(it) }
        }
        requireView().findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
        //点击根布局
        requireView().findViewById<View>(R.id.rl_root).setOnClickListener { onRootClick(it) }

        //微信相关
        requireView().findViewById<View>(R.id.ll_wechat_friend).setOnClickListener {  onWechatFriendClick(it) }
        // These ids belong to the picture layout. Their handlers skip the TYPE_SHARE_SAVE deferral
        // and base64Mode and go straight to a link or mini-program share.
        requireView().findViewById<View>(R.id.ll_wechat_circle_of_friends).setOnClickListener { onWechatCircleClick(it) }
        requireView().findViewById<View>(R.id.ll_qq_zone).setOnClickListener {  onQqZoneClick(it) }
        //qq好友点击事件
        requireView().findViewById<View>(R.id.ll_qq_friend).setOnClickListener {  onQqFriendClick(it) }
        //复制链接
        requireView().findViewById<View>(R.id.ll_copy_link).setOnClickListener {  onCopyLinkClick(it) }
        //分享中复制链接
        requireView().findViewById<View>(R.id.ll_share_copy_link).setOnClickListener {  onShareCopyLinkClick(it) }
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * Calls checkLogin without waiting for a result, so the share below always goes ahead. It
     * casts the given or hosting activity to AppCompatActivity, so a plain Activity throws here.
     */
    private fun checkLoginBeforeShare() {
        LoginUtils.checkLogin((activity ?: getActivity()) as AppCompatActivity, false, false)
    }

    /**
     * The checks run in this order: login prompt unless disableShare is set, the save-type
     * deferral, image sharing, then the link or mini-program share.
     */
    private fun onWeixinShareClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        // In save type, the button only records the media with ShareActions and tells the host
        // through actionCallback. It returns before any dismiss, so the dialog stays open.
        if (shareType == TYPE_SHARE_SAVE) {
            ShareActions.setPendingShareMedia(SHARE_MEDIA.WEIXIN)
            if (actionCallback != null)
                actionCallback!!.onAction(7)
            return
        }
        // The image share neither dismisses the dialog nor registers shareListener. The decode
        // runs here on the UI thread, unlike the preview decode.
        if (base64Mode) {
            if (activity != null) {
                ShareActions.shareImage(SHARE_MEDIA.WEIXIN, activity!!, android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT))
            }
        } else if (TextUtils.isEmpty(miniProgramId)) {
            //普通分享
            doShare(SHARE_MEDIA.WEIXIN)
        } else {
            //小程序分享
            doShareMiniProgram()
            // Only the mini-program path logs the wx_friend element. The link and image paths send
            // no click event here.
            if (!TextUtils.isEmpty(partValue)) {
                val map = HashMap<String, String>()
                map["part"] = partValue!!
                map["position"] = positionValue!!
                map["element"] = "wx_friend"
                EventTracker.onEvent(eventIdValue, map)
            }
        }

    }

    /**
     * Unlike WeChat friend, moments has no mini-program branch. With base64Mode off it always
     * shares a link, then logs circle_friend when partValue is set.
     */
    private fun onWeixinCircleShareClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        if (shareType == TYPE_SHARE_SAVE) {
            ShareActions.setPendingShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE)
            if (actionCallback != null)
                actionCallback!!.onAction(7)
            return
        }
        if (base64Mode) {
            if (activity != null) {
                ShareActions.shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, activity!!, android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT))
            }
        } else {
            doShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            if (!TextUtils.isEmpty(partValue)) {
                val map = HashMap<String, String>()
                map["part"] = partValue!!
                map["position"] = positionValue!!
                map["element"] = "circle_friend"
                EventTracker.onEvent(eventIdValue, map)
            }
        }

    }

    /**
     * Qzone ignores base64Mode and the mini-program id. Outside save type it always shares a link.
     */
    private fun onQzoneShareClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        if (shareType == TYPE_SHARE_SAVE) {
            ShareActions.setPendingShareMedia(SHARE_MEDIA.QZONE)
            if (actionCallback != null)
                actionCallback!!.onAction(7)
            return
        }
        doShare(SHARE_MEDIA.QZONE)
    }

    /**
     * Same flow as Qzone, targeting QQ.
     */
    private fun onQqShareClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        if (shareType == TYPE_SHARE_SAVE) {
            ShareActions.setPendingShareMedia(SHARE_MEDIA.QQ)
            if (actionCallback != null)
                actionCallback!!.onAction(7)
            return
        }
        doShare(SHARE_MEDIA.QQ)
    }

    /**
     * Each action button sends its code and dismisses. TYPE_POSTER has the same value as
     * TYPE_SHARE_POSTER, so a host can compare against either name.
     */
    private fun onPosterClick(view: View) {
        actionCallback?.onAction(TYPE_POSTER)
        dismiss()
    }

    private fun onSaveClick(view: View) {
        actionCallback?.onAction(TYPE_SAVE)
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        actionCallback?.onAction(TYPE_DELETE)
        dismiss()
    }

    private fun onDynamicClick(view: View) {
        actionCallback?.onAction(TYPE_DYNAMIC)
        dismiss()
    }

    private fun onReportClick(view: View) {
        actionCallback?.onAction(TYPE_REPORT)
        dismiss()
    }

    private fun onBackHomeClick(view: View) {
        actionCallback?.onAction(TYPE_BACKHOME)
        dismiss()
    }

    /**
     * Logging after dismiss still works, because the event fields live in the companion object,
     * not in this instance.
     */
    private fun onCancelClick(view: View) {
        //取消按钮
        dismiss()
        if (!TextUtils.isEmpty(partValue)) {
            val map = HashMap<String, String>()
            map["part"] = partValue!!
            map["position"] = positionValue!!
            map["element"] = "cancel"
            EventTracker.onEvent(eventIdValue, map)
        }

    }

    /**
     * The picture-layout handlers share a link directly, without the save-type or base64 branches.
     */
    private fun onQqFriendClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        doShare(SHARE_MEDIA.QQ)
    }

    private fun onQqZoneClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        doShare(SHARE_MEDIA.QZONE)
    }

    private fun onWechatCircleClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        doShare(SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    /**
     * Keeps the mini-program choice but, unlike the main-row WeChat button, logs no event.
     */
    private fun onWechatFriendClick(view: View) {
        if (!disableShare) {
            checkLoginBeforeShare()
        }
        if (TextUtils.isEmpty(miniProgramId)) {
            //普通分享
            doShare(SHARE_MEDIA.WEIXIN)
        } else {
            //小程序分享
            doShareMiniProgram()
        }
    }

    private fun onCopyLinkClick(view: View) {
        // context!! requires the fragment to be attached. In TYPE_PIC this item is visible only
        // when shareUrl is non-blank.
        RxClipboardTool.copyText(context!!, shareUrl)
        ToastUtils2.showToast("复制成功")
        dismiss()
    }

    private fun onShareCopyLinkClick(view: View) {
        // In TYPE_COPY_LINK this item is visible only when shareUrl is non-blank.
        RxClipboardTool.copyText(context!!, shareUrl)
        ToastUtils2.showToast("复制成功")
        dismiss()
    }

    /**
     * The share starts before the result listener is installed on ShareActions. The listener reads
     * shareListener each time it is called, so it can forward results after this dialog is
     * dismissed. If activity, title or URL is null, no share starts, but the listener is still
     * replaced and the dialog still closes.
     */
    private fun doShare(media: SHARE_MEDIA) {
        if (activity != null && shareTitle != null && shareUrl != null) {
            ShareActions.share(media, activity!!, shareTitle!!, shareUrl!!, shareContent, shareHead)
        }
        ShareActions.setShareListener(object : ShareActionListener {
            override fun onSuccess(share_media: SHARE_MEDIA) {
                //分享成功回调
                shareListener?.onShareSuccess(share_media)
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                //分享失败回调
                shareListener?.onShareError(share_media, throwable)
            }

        })
        dismiss()
    }

    /**
     * 分享要跳转特定小程序的页面
     */
    private fun doShareMiniProgram() {
        // Installs no result listener and passes null as the final argument. It closes the dialog
        // whether or not a share started.
        if (activity != null && shareTitle != null && shareUrl != null) {
            ShareActions.shareMiniProgram(activity!!, shareTitle!!, shareUrl!!,
                    shareContent, shareHead, miniProgramPath, miniProgramId, null)
        }
        dismiss()
    }

    /**
     * Can be set any time before a result arrives, because the listener installed by doShare reads
     * this field when it is called.
     */
    fun setShareListener(callBack: ShareListener) {
        shareListener = callBack
    }

    /**
     * 加载base64图片
     */
    @SuppressLint("SuspiciousIndentation")
    private fun loadBase64Picture () {
        // With null or empty data, the preview card keeps whatever visibility updateLayoutByType
        // gave it, and the save button stays unbound.
        if (TextUtils.isEmpty(base64Data)) {
            return
        }
        requireView().findViewById<View>(R.id.cv_pic).visibility = View.VISIBLE

        // Decoding runs on a pool thread to keep base64 parsing and bitmap decoding off the UI
        // thread. The bitmap comes back through runOnUiThread.
        Executors.newCachedThreadPool().execute{
            decodeBase64Picture()
        }

        requireView().findViewById<View>(R.id.tv_save_pic).setOnClickListener { onSavePicClick(it) }
    }

    /**
     * If the data is not a valid image, decodeByteArray returns null and the ImageView is cleared.
     * If the view is destroyed before the UI post runs, the bitmap is not shown.
     */
    private fun decodeBase64Picture() {
        val byteArrayCode = android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT)
        val picBitmap = BitmapFactory.decodeByteArray(byteArrayCode, 0, byteArrayCode.size)
        // Without the constructor activity, the decoded bitmap is thrown away.
        if (activity != null){
            activity!!.runOnUiThread{
                showPictureBitmap(picBitmap)
            }
        }
    }

    private fun showPictureBitmap(picBitmap: Bitmap?) {
        view?.findViewById<ImageView>(R.id.img_pic)?.setImageBitmap(picBitmap)
    }

    /**
     * 保存图片
     */
    private fun onSavePicClick(view: View) {
        // Saves from the stored base64 text rather than the decoded bitmap, and does nothing
        // without the constructor activity.
        activity?.let { ImageSaver.saveBase64Image(it, base64Data) }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The ValidFragment lint check is suppressed because the platform recreates fragments only
     * through the no-argument constructor. Values passed here live only in fields, not in an
     * arguments Bundle, so a recreated instance starts with them null.
     */
    @SuppressLint("ValidFragment")
    constructor(
        activity: Activity,
        shareTitle: String?,
        shareUrl: String?,
        shareContent: String?,
        shareHead: String?
    ) {
        this.activity = activity
        this.shareTitle = shareTitle
        this.shareUrl = shareUrl
        this.shareContent = shareContent
        this.shareHead = shareHead
    }

    /**
     * disableShare only skips the login check on the share buttons. The shares themselves still
     * run.
     */
    @SuppressLint("ValidFragment")
    constructor(
        activity: Activity,
        shareTitle: String?,
        shareUrl: String?,
        shareContent: String?,
        shareHead: String?,
        path: String?,
        minProgramId: String?,
        disableShare: Boolean = false
    ) {
        this.activity = activity
        this.shareTitle = shareTitle
        this.shareUrl = shareUrl
        this.shareContent = shareContent
        this.shareHead = shareHead
        miniProgramPath = path
        miniProgramId = minProgramId
        this.disableShare = disableShare
    }

    /**
     * Leaves every content field null and disableShare false.
     */
    constructor ()

    /**
     * Each TYPE_SHARE_* layout type equals its TYPE_* action code, for example delete is 2 and
     * report is 3, so a when block matches on either name. TYPE_WECHAT_ONLY and TYPE_PIC have no
     * action twin.
     */
    companion object {
        private const val TAG = "YDLShareDialog"
        const val TYPE_SHARE_DYNAMIC = 1
        const val TYPE_DYNAMIC = 1
        const val TYPE_SHARE_DELETE = 2
        const val TYPE_DELETE = 2
        const val TYPE_SHARE_REPORT = 3
        const val TYPE_REPORT = 3
        const val TYPE_SHARE_BACKHOME = 4
        const val TYPE_BACKHOME = 4

        //海报分享
        const val TYPE_SHARE_POSTER = 5
        const val TYPE_POSTER = 5

        const val TYPE_SHARE_SAVE = 6
        const val TYPE_SAVE = 6

        //只有微信分享和复制链接
        const val TYPE_SHARE_COPY_LINK = 7
        const val TYPE_COPY_LINK = 7

        //仅仅微信分享
        const val TYPE_WECHAT_ONLY = 8

        const val TYPE_PIC = 9


        /**
         * 创建分享弹框的类型
         */
        private var shareType = 0

        // Written only by createWithEvent and never reset, so dialogs built later by other
        // factories still carry these values into onCreateView and the click events.
        private var partValue = ""
        private var positionValue = ""
        private var eventIdValue = ""

        // Returns the type most recently set by any factory or by setShareType.
        fun getShareType(): Int {
            return shareType
        }

        // Affects every instance, including one already showing, the next time it resumes.
        fun setShareType(shareType: Int) {
            YDLShareDialog.shareType = shareType
        }

        fun createDefault(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            // The type is read again on each onResume, so calling another factory before this
            // dialog resumes changes its layout too.
            setShareType(TYPE_SHARE_DYNAMIC)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        fun createMiniProgram(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?,
                              minProgramPath: String? = "", minProgramId: String? = ""): YDLShareDialog {
            // When minProgramId is left at its default, WeChat friend clicks take the plain link
            // path in onWeixinShareClick.
            setShareType(TYPE_SHARE_DYNAMIC)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead, minProgramPath, minProgramId)
        }

        /**
         * 创建类型二弹框
         */
        fun createType2(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            setShareType(TYPE_SHARE_DELETE)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        /**
         * 创建类型三弹框
         */
        fun createType3(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            setShareType(TYPE_SHARE_REPORT)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        /**
         * 创建类型四弹框
         */
        fun createType4(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            setShareType(TYPE_SHARE_BACKHOME)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        /**
         * 创建海报分享弹框
         */
        fun createType5(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            setShareType(TYPE_SHARE_POSTER)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        /**
         * 创建类型六弹框
         */
        fun createType6(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            setShareType(TYPE_SHARE_SAVE)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }

        /**
         * 创建带复制链接的分享弹框
         */
        fun createMiniProgramDisabled(
                activity: Activity,
                shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?,
                minProgramPath: String? = "", minProgramId: String? = "", disableShare: Boolean = false): YDLShareDialog {
            // Uses the copy-link layout, yet the WeChat friend button still picks a mini-program
            // share whenever minProgramId is non-empty.
            setShareType(TYPE_SHARE_COPY_LINK)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead, minProgramPath, minProgramId, disableShare)
        }

        /**
         * 创建只有微信分享的弹框
         */
        fun createWithEvent(activity: Activity,
                            shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?,
                            minProgramPath: String?, minProgramId: String?, part: String = "", position: String = "", eventId: String = ""): YDLShareDialog {
            // Stores the event fields in the companion before construction. onCreateView and the
            // cancel, WeChat friend and moments handlers read them later.
            setShareType(TYPE_WECHAT_ONLY)
            partValue = part
            positionValue = position
            eventIdValue = eventId
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead, minProgramPath, minProgramId)
        }

        /**
         * 创建类型9弹框
         */
        fun createType9(activity: Activity, shareTitle: String?, shareUrl: String?, shareContent: String?, shareHead: String?): YDLShareDialog {
            // Picture layout: when base64Data is set before showing, the preview card and save
            // button appear above new_share_layout's share buttons.
            setShareType(TYPE_PIC)
            return YDLShareDialog(activity, shareTitle, shareUrl, shareContent, shareHead)
        }
    }
}
