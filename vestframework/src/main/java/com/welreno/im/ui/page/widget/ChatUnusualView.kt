/*
 * Shows an empty-state panel for the chat screen, made of one text, one button and one image,
 * filled in for one of six integer states picked by the caller. The constructor inflates the
 * layout into the view itself. setUnusualType then finds the children through an id-to-view cache
 * and rewrites them. A press on the button is passed on to whichever UnusualListener is
 * registered, so setUnusualType has to be called after construction and the listener set before a
 * press.
 */
package com.welreno.im.ui.page.widget

import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.consultant.api.IConsultantService
import com.welreno.dynamic.api.IDynamicService
import com.welreno.im.R
import android.content.Context
import service.ServiceLocator

class ChatUnusualView : LinearLayout {
    companion object {
        //异常状态 未登录
        const val UNUSUAL_LOGIN = 100001
        //异常状态 专家会话
        const val UNUSUAL_CONSULTANT = 100002
        //异常状态 无正在服务的咨询师
        const val UNUSUAL_NO_CONSULTANT = 100003
        //异常状态 无服务过的咨询师
        const val UNUSUAL_NO_SERVED = 100004
        //通知
        const val UNUSUAL_NOTIFY = 100005
        //社区
        const val UNUSUAL_COMMUNITY = 100006
    }

    private val mContext: Context

    fun setListener(listener: UnusualListener) {
        this.mListener = listener
    }

    var mListener: UnusualListener? = null

    interface UnusualListener {
        fun onUnusualClick()
    }


    /**
     * The context is kept for inflation, and initView runs here so the children already exist when
     * setUnusualType first looks them up.
     */
    constructor(mContext: Context, attrs: AttributeSet? = null) : super(mContext, attrs) {
        this.mContext = mContext
        initView()
    }

    fun setUnusualType(type: Int) {
        when (type) {
            UNUSUAL_LOGIN -> {
                findCachedView<TextView>(R.id.unusual_txt)!!.text = "登录后查看全部消息"
                findCachedView<TextView>(R.id.unusual_btn)!!.setText("现在登录")
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_siliao)

            }
            UNUSUAL_CONSULTANT -> {
                findCachedView<TextView>(R.id.unusual_txt)!!.text = "主动私聊更容易遇到懂你的咨询师哦！"
                findCachedView<TextView>(R.id.unusual_btn)!!.setText("去咨询")
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_siliao_none)
            }
            UNUSUAL_NO_CONSULTANT -> {
                findCachedView<TextView>(R.id.unusual_txt)!!.text = "当前没有正在为您服务的咨询师"
                findCachedView<TextView>(R.id.unusual_btn)!!.setText("去咨询")
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_siliao_none)
            }
            UNUSUAL_NO_SERVED -> {
                findCachedView<TextView>(R.id.unusual_txt)!!.text = "暂时没有为您服务过的咨询师"
                findCachedView<TextView>(R.id.unusual_btn)!!.setText("去咨询")
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_siliao_none)
            }
            // The notification state hides the button but keeps its old label, so every state that
            // shows the button sets the label again itself.
            UNUSUAL_NOTIFY -> {
                findCachedView<TextView>(R.id.unusual_txt)!!.text = "暂未收到通知"
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.GONE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_tongzhi)
            }
            UNUSUAL_COMMUNITY -> {
                var txt = "这里好安静，先逛逛社区和大家互动一下吧"
                var btn_txt = "去「问答」逛逛"
                // The community wording is the default. The consultant wording is used only when
                // no IDynamicService is registered and an IConsultantService is; with both
                // services or neither, the community wording stays.
                if (!ServiceLocator.hasService(IDynamicService::class.java) && ServiceLocator.hasService(IConsultantService::class.java)) {
                    txt = "这里好安静，先找咨询师聊一下吧"
                    btn_txt = "去「咨询」逛逛"
                }
                findCachedView<TextView>(R.id.unusual_txt)!!.text = txt
                findCachedView<TextView>(R.id.unusual_btn)!!.setText(btn_txt)
                findCachedView<TextView>(R.id.unusual_btn)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.unusual_img)!!.setImageResource(R.mipmap.im_default_hudong)
            }
        }
        // This is attached on every call, for unknown codes too, and it replaces the earlier click
        // handler rather than adding a second one.
        findCachedView<TextView>(R.id.unusual_btn)!!.setOnClickListener { handleButtonClick(it) }
    }

    /**
     * Does nothing while no listener is set.
     */
    private fun handleButtonClick(v: View?) {
        mListener?.onUnusualClick()
    }


    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Makes later findCachedView calls search the hierarchy again.
     */
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * A view is cached only after a lookup finds it. A missing id is not stored and returns null,
     * which the !! calls in setUnusualType turn into a NullPointerException. The cast is
     * unchecked, so asking for the wrong view type fails only where the result is used.
     */
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache[id] == null) {
            val view = findViewById<T>(id)
            if (view != null) viewCache.put(id, view)
        }
        return viewCache[id] as T?
    }


    private fun initView() {
        View.inflate(mContext, R.layout.im_chat_unusual_view, this)

    }
}
