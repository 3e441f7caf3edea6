/*
 * Shows a full-window share sheet whose title, link, text, cover and optional mini-program id and
 * path come from the arguments Bundle built by newInstance. onCreate applies the dialog style,
 * onCreateView inflates the layout, and initViews finds each view, themes it through updateTheme
 * and binds the click listeners. Each share target passes the stored strings to ShareActions,
 * reports to LoginUtils.onShareCompleted and then dismisses; the root, cancel and save-picture
 * targets only dismiss. A separate id-to-view cache filled by findCachedView is emptied in
 * onDestroyView, so it does not outlive the view hierarchy it came from.
 */
package com.obtenia.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.webview.R
import com.obtenia.ydlcommon.actions.share.ShareActions
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.ui.LoginUtils

class ShareMeditationDialog : DialogFragment() {

    /**
     * Id-to-view lookups remembered by findCachedView; this map is public and mutable, and it is
     * cleared when the view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        const val TAG = "ShareMeditationDialog"
        
        private const val KEY_DARK_MODE = "key_share_dark_mode"
        private const val KEY_URL = "key_share_url"
        private const val KEY_TITLE = "key_share_title"
        private const val KEY_CONTENT = "key_share_content"
        private const val KEY_COVER = "key_share_cover"
        private const val KEY_MINI_ID = "key_share_mini_id"
        private const val KEY_MINI_PATH = "key_share_mini_path"

        // Stores all share data in the arguments Bundle rather than in fields, so the
        // FragmentManager can restore the values when it recreates the fragment. miniId and
        // miniPath may be null; the four non-null strings are later read back and unwrapped with
        // !!.
        fun newInstance(
            isDarkMode: Boolean,
            shareUrl: String,
            shareTitle: String,
            shareContent: String,
            shareCover: String,
            miniId: String?,
            miniPath: String?
        ): ShareMeditationDialog {
            return ShareMeditationDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_DARK_MODE, isDarkMode)
                    putString(KEY_URL, shareUrl)
                    putString(KEY_TITLE, shareTitle)
                    putString(KEY_CONTENT, shareContent)
                    putString(KEY_COVER, shareCover)
                    putString(KEY_MINI_ID, miniId)
                    putString(KEY_MINI_PATH, miniPath)
                }
            }
        }
    }

    private var shareLayout: ConstraintLayout? = null

    private var wechatFriendLayout: LinearLayout? = null

    private var wechatCircleLayout: LinearLayout? = null

    private var savePictureLayout: LinearLayout? = null

    private var qqZoneLayout: LinearLayout? = null

    private var qqFriendLayout: LinearLayout? = null

    private var wechatIcon: ImageView? = null

    private var circleIcon: ImageView? = null

    private var qqZoneIcon: ImageView? = null

    private var qqIcon: ImageView? = null

    private var wechatText: TextView? = null

    private var circleText: TextView? = null

    private var qqZoneText: TextView? = null

    private var qqText: TextView? = null

    private var cancelText: TextView? = null

    private var rootLayout:ConstraintLayout?=null


    /**
     * setStyle only takes effect before the dialog is created, which is why it runs in onCreate;
     * STYLE_NO_TITLE removes the title bar and the style resource supplies the theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框样式，移除标题
        setStyle(STYLE_NO_TITLE, R.style.share_meditation_dialog)
    }

    /**
     * The inflated layout goes straight to initViews, so every view field below is bound before
     * the view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 首先inflate出根View
        val view = inflater.inflate(R.layout.layout_share_meditation_dialog, container)
        // 初始化各个View组件
        initViews(view)
        // 返回根View对象给对话框显示
        return view
    }




    /**
     * 初始化所有UI组件并设置数据和事件
     * @param view DialogFragment的根View
     */
    private fun initViews(view: View?) {
        // 获取Bundle传递的参数
        val isDarkMode = arguments?.getBoolean(KEY_DARK_MODE)
        // Each getString yields null when arguments is null or the key is absent, yet the four
        // share strings must be non-null by the time a share target is tapped.
        val shareUrl = arguments?.getString(KEY_URL)
        val shareTitle = arguments?.getString(KEY_TITLE)
        val shareContent = arguments?.getString(KEY_CONTENT)
        val shareCover = arguments?.getString(KEY_COVER)
        val shareMiniId = arguments?.getString(KEY_MINI_ID)
        val shareMiniPath = arguments?.getString(KEY_MINI_PATH)

        // 初始化各个View组件
        shareLayout = view?.findViewById(R.id.csl_share_layout)
        // rootLayout's listener dismisses the dialog for any tap that no inner clickable view
        // consumes.
        rootLayout=view?.findViewById(R.id.csl_root_layout)
        wechatFriendLayout = view?.findViewById(R.id.ll_wechat_friend)
        wechatCircleLayout = view?.findViewById(R.id.ll_wechat_circle_of_friends)
        savePictureLayout = view?.findViewById(R.id.ll_save_picture)
        qqZoneLayout = view?.findViewById(R.id.ll_qq_zone)
        qqFriendLayout = view?.findViewById(R.id.ll_qq_friend)

        wechatIcon = view?.findViewById(R.id.iv_wechat)
        wechatText = view?.findViewById(R.id.tv_wechat)
        circleIcon = view?.findViewById(R.id.iv_circle)
        circleText = view?.findViewById(R.id.tv_circle)
        qqZoneIcon = view?.findViewById(R.id.iv_qq_zone)
        qqZoneText = view?.findViewById(R.id.tv_qq_zone)
        qqIcon = view?.findViewById(R.id.iv_qq)
        qqText = view?.findViewById(R.id.tv_qq)

        cancelText=view?.findViewById(R.id.tv_cancel_share)

        // 更新主题
        updateTheme(isDarkMode == true)

        // 点击布局，退出对话框
        rootLayout?.setOnClickListener{
            dismiss()
        }
        // 分享到微信好友
        wechatFriendLayout?.setOnClickListener {
            // The lambda captures the values read above, so the strings are fixed when the views
            // are bound; it is the tapped layout, passed on as the context parameter.
            shareToWeChatFriend(shareTitle, shareUrl,  shareContent, shareCover,shareMiniId, shareMiniPath, it)
        }
        // 分享到朋友圈
        wechatCircleLayout?.setOnClickListener {
            shareToWeChatCircle(shareTitle, shareUrl,  shareContent, shareCover, it)
        }
        // 保存图片
        savePictureLayout?.setOnClickListener {
            handleSavePictureClick()
        }
        // 分享到QQ空间
        qqZoneLayout?.setOnClickListener {
            shareToQZone(shareTitle, shareUrl,  shareContent, shareCover, it)
        }
        // 分享到QQ
        qqFriendLayout?.setOnClickListener {
            shareToQq(shareTitle, shareUrl,  shareContent, shareCover, it)
        }
        // 取消分享，关闭对话框
        cancelText?.setOnClickListener {
            handleCancelClick()
        }
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun handleCancelClick() {
        dismiss()
    }

    // 点击保存图片，关闭对话框
    private fun handleSavePictureClick() {
        dismiss()
    }


    /**
     * 更新对话框主题样式
     * @param darkMode 是否为暗黑模式
     */
    private fun updateTheme(darkMode: Boolean) {
        // darkMode arrives as isDarkMode == true, so a missing arguments Bundle or key gives the
        // light theme.
        if (darkMode) {
            // 暗黑模式样式设置
            shareLayout?.setBackgroundResource(R.drawable.bg_share_play_meditation_bottom_dark)
            wechatIcon?.setImageResource(R.drawable.ic_icon_weixin)
            circleIcon?.setImageResource(R.drawable.ic_icon_friends)
            qqZoneIcon?.setImageResource(R.drawable.ic_icon_qqzone)
            qqIcon?.setImageResource(R.drawable.ic_icon_qq)
            // Dark mode uses one ARGB colour for all four labels and opaque white for cancel,
            // while the light branch uses grey labels and a darker cancel text. Both branches set
            // the same background, four icons and five texts, so calling updateTheme again with
            // the other flag fully replaces the previous look.
            wechatText?.setTextColor(Color.parseColor("#FF84AACE"))
            circleText?.setTextColor(Color.parseColor("#FF84AACE"))
            qqZoneText?.setTextColor(Color.parseColor("#FF84AACE"))
            qqText?.setTextColor(Color.parseColor("#FF84AACE"))
            cancelText?.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            // 亮色模式样式设置
            shareLayout?.setBackgroundResource(R.drawable.bg_share_play_meditation_bottom)
            wechatIcon?.setImageResource(R.drawable.icon_meditation_share_wechat)
            circleIcon?.setImageResource(R.drawable.icon_meditation_share_friends)
            qqZoneIcon?.setImageResource(R.drawable.icon_meditation_share_qqzone)
            qqIcon?.setImageResource(R.drawable.icon_meditation_share_qq)
            wechatText?.setTextColor(Color.parseColor("#FF666666"))
            circleText?.setTextColor(Color.parseColor("#FF666666"))
            qqZoneText?.setTextColor(Color.parseColor("#FF666666"))
            qqText?.setTextColor(Color.parseColor("#FF666666"))
            cancelText?.setTextColor(Color.parseColor("#FF242424"))
        }
    }

    /**
     * After super.onStart the window is sized to MATCH_PARENT in both directions; dialog?.window
     * is null when no dialog exists, and the call then does nothing.
     */
    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // 设置对话框窗口的布局参数，实现全屏效果
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Clears the cache once the view is gone, so findCachedView cannot return views from a
     * hierarchy that the next onCreateView replaces.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * 获取缓存的View
     * @param id View的ID
     * @return 缓存的View对象，未找到时返回null
     */
    fun findCachedView(id: Int): View? {
        // A hit returns the cached view. On a miss it searches the current view and caches only
        // non-null results, so an id that is not found, or one looked up while view is null, is
        // searched again next time. For example, the first call with R.id.tv_qq runs findViewById
        // and stores the result, and a second call returns the stored view.
        return viewCache[id] ?: run {
            view?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
    }

    /**
     * 清除View缓存
     */
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * 分享到微信好友
     * @param title 分享标题
     * @param url 分享链接
     * @param context 点击的View
     */
    private fun shareToWeChatFriend(title: String?, url: String?,  content: String?, cover: String?, miniId: String?, miniPath: String?, context: View) {
        // Requires the fragment to be attached, because activity as Activity throws on null. The
        // four share strings must be non-null, since !! throws otherwise. miniPath and miniId are
        // passed in that order, after cover.
        ShareActions.shareToWechatFriend(activity as Activity, title!!, url!!, content!!, cover!!, miniPath, miniId, null)
        // The host must be a BaseActivity or the cast throws ClassCastException; completion is
        // reported as soon as the share call returns, and then the dialog closes.
        LoginUtils.onShareCompleted(activity as BaseActivity, false, false)
        dismiss()
    }


    /**
     * 分享到朋友圈
     * @param title 分享标题
     * @param url 分享链接
     * @param context 点击的View
     */
    private fun shareToWeChatCircle(title: String?, url: String?, content: String?, cover: String?, context: View) {
        // Same flow as shareToWeChatFriend but without the mini-program values; the three platform
        // methods differ only in the SHARE_MEDIA constant.
        ShareActions.shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, activity as Activity, title!!, url!!, content!!, cover!!)
        LoginUtils.onShareCompleted(activity as BaseActivity, false, false)
        dismiss()
    }

    /**
     * Targets SHARE_MEDIA.QZONE and has the same non-null and host-type preconditions as the other
     * share methods.
     */
    private fun shareToQZone(title: String?, url: String?, content: String?, cover: String?, context: View) {
        ShareActions.shareToPlatform(SHARE_MEDIA.QZONE, activity as Activity, title!!, url!!, content!!, cover!!)
        LoginUtils.onShareCompleted(activity as BaseActivity, false, false)
        dismiss()
    }

    /**
     * Targets SHARE_MEDIA.QQ and has the same non-null and host-type preconditions as the other
     * share methods.
     */
    private fun shareToQq(title: String?, url: String?, content: String?, cover: String?, context: View) {
        ShareActions.shareToPlatform(SHARE_MEDIA.QQ, activity as Activity, title!!, url!!, content!!, cover!!)
        LoginUtils.onShareCompleted(activity as BaseActivity, false, false)
        dismiss()
    }


}
