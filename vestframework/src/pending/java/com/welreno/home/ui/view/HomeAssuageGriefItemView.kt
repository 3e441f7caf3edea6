/*
 * Renders one post card in a home feed and keeps the post bean and the card in step. The
 * constructor inflates the layout once. bind then fills each field from a PostBean, rewires the
 * card, like and follow taps to that bean, swaps in a new image grid and shows the first comment
 * through bindHotComment. Like and follow taps change isZan, zanCount and isFocused in the bean
 * itself before the listener is told, so binding the same bean again shows the changed state.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.modular.manager.ModuleManager
import com.obtenia.ydlcommon.utils.ClickUtil
import com.obtenia.ydlcommon.utils.TextViewUtil
import com.welreno.common.tools.DensityUtil
import com.welreno.common.tools.DisplayUtil
import com.welreno.home.R
import com.welreno.home.event.HomeAssuageGriefListener
import com.welreno.home.model.bean.HomeAssuageGriefBean
import com.welreno.user.api.service.IUserService

import kotlinx.android.synthetic.main.home_assuage_grief_item_view.view.*

/**
 * Describe  排解解闷Item
 */
class HomeAssuageGriefItemView(mContext: Context, listener: HomeAssuageGriefListener?) : LinearLayout(mContext) {

    private val context: Context = mContext

    private var clickListener: HomeAssuageGriefListener? = listener

    // Image grid added by the last bind, kept so the next bind can remove it first and the child
    // layout never holds two.
    private var imageItemView: HomeAssuageGriefImageItemView? = null

    private var isFollowing: Boolean = false

    init {
        initView()
    }

    private fun initView() {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Margins of 15, 0, 15 and 16 dp become pixels by multiplying by density and truncating;
        // at density 2.75 the side margins are 41 px (41.25 truncated).
        layoutParams.setMargins((15 * DisplayUtil.getDensity(context)).toInt(), (0 * DisplayUtil.getDensity(context)).toInt(), (15 * DisplayUtil.getDensity(context)).toInt(), (16 * DisplayUtil.getDensity(context)).toInt())
        this.layoutParams = layoutParams
        // Inflating into this card makes the layout's views its children, so the synthetic view
        // properties used below resolve only after this runs in init.
        View.inflate(context, R.layout.home_assuage_grief_item_view, this)
    }

    private fun setFollowType(isFollowing: Boolean) {
        if (isFollowing) {
            homeModuleAssuageGriefItemViewFollow.visibility = View.VISIBLE
            homeModuleAssuageGriefItemViewUnFollow.visibility = View.GONE
        } else {
            homeModuleAssuageGriefItemViewFollow.visibility = View.GONE
            homeModuleAssuageGriefItemViewUnFollow.visibility = View.VISIBLE
        }
    }

    /**
     * 在TextView里插入图片
     */
    fun appendImageSpan(context: Context, textView: TextView, bitmapText: String, resId: Int, ivWidth: Int, ivHeight: Int) {
        // One ImageSpan covers all of bitmapText, so the drawable, sized ivWidth by ivHeight
        // pixels and set on the baseline, is drawn in place of the text; appending keeps the text
        // already shown.
        val ss = SpannableString(bitmapText)
        val drawable = context.resources.getDrawable(resId)
        drawable.setBounds(0, 0, ivWidth, ivHeight)
        val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        ss.setSpan(span, 0, bitmapText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.append(ss)
    }

    /**
     * 设置TextView 带颜色的文字
     */
    fun setColoredText(textView: TextView, content: String?, start: Int, end: Int, color: Int) {
        val builder = SpannableString(content)
        // start and end must lie within content. Assigning text replaces what the view showed,
        // unlike the append helpers.
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
    }

    /**
     * 给TextView追加带颜色的文字
     */
    fun appendColoredText(textView: TextView, content: String?, start: Int, end: Int, color: Int) {
        val builder = SpannableString(content)
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.append(builder)
    }

    private fun bindHotComment(bean: HomeAssuageGriefBean.PostBean?) {
        // Shown only when the post reports at least one comment, and only the first comment is
        // used.
        if (bean?.commentsCount!! > 0) {
            homeModuleAssuageGriefViewComment.visibility = View.VISIBLE
            //评论名称
            val comments = bean?.comments
            val nameStr = comments!![0].name

            // The name goes first because setColoredText replaces the label's text; the icon and
            // colon are appended after it.
            nameStr?.let {
                if (nameStr.isNotEmpty()) {
                    //评论名称
                    setColoredText(homeModuleAssuageGriefViewHotViewComment, nameStr, 0, nameStr.length, Color.parseColor("#1DA1F2"))
                }
            }

            if (comments[0].userType == 2) {
                appendImageSpan(context, homeModuleAssuageGriefViewHotViewComment, "vip", R.drawable.home_assuage_grief_item_user_type_v, DensityUtil.dp2px(13F), DensityUtil.dp2px(13F))
            }

            //评论冒号
            appendColoredText(homeModuleAssuageGriefViewHotViewComment, "：", 0, 1, Color.parseColor("#1DA1F2"))
            //评论内容
            TextViewUtil.setText(context, homeModuleAssuageGriefViewHotViewCommentContent, comments[0].content, 0)

            // transparent prefix so the comment content starts after the commenter's name
            var insertText = ""
            // The prefix holds one placeholder when the icon is shown, each character of the name,
            // and one more for the colon; for name "Ann" with userType 2 it is five characters
            // long.
            if (nameStr != null && nameStr.isNotEmpty()) {
                if (comments[0].userType == 2) {
                    insertText += "缩"
                }
                for (c in nameStr) {
                    insertText += c
                }
                insertText += "缩"
            }
            // The prefix is joined to the text TextViewUtil just set, so that call must come
            // first; string concatenation drops any spans that text carried.
            val newInsertText = insertText + homeModuleAssuageGriefViewHotViewCommentContent.text
            val spanBuilder = SpannableStringBuilder(newInsertText)
            // Only the prefix is painted transparent, so it takes up space unseen and the visible
            // content starts after it.
            spanBuilder.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, insertText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            homeModuleAssuageGriefViewHotViewCommentContent.text = spanBuilder

        } else {
            homeModuleAssuageGriefViewComment.visibility = View.GONE
        }
    }

    fun bind(bean: HomeAssuageGriefBean.PostBean, position: Int, index: Int) {
        // Listeners are replaced on every bind, so taps act on the bean, position and index of the
        // latest bind.
        setOnClickListener {
            BuryPointTracker.onClick(it)
            clickListener?.onItemClick(bean)
        }
        val options = com.obtenia.ydl_image.config.ImageOptions()
        //设置图片加载失败后显示的图片
        options.errorPic = R.drawable.platform_head_place_hold_pic
        //设置图片在加载过程中显示的图片
        options.loadingPic = R.drawable.platform_head_place_hold_pic
        //将用户头像显示在ImagView上
        com.obtenia.ydl_image.ImageLoader.load(
                context,
                bean.header,
                homeModuleAssuageGriefViewPersonImg, options)
        homeModuleAssuageGriefViewPersonName.text = bean.name
        homeModuleAssuageGriefViewTime.text = bean.timeStr
        TextViewUtil.setText(context, homeModuleAssuageGriefViewContent, bean.content, 0)
        homeModuleAssuageGriefViewTag.text = bean.askTag
        homeModuleAssuageGriefViewCommentsCount.text = bean.commentsCount.toString()
        homeModuleAssuageGriefViewZanCount.text = bean.zanCount.toString()

        ll_zan.setOnClickListener {
            BuryPointTracker.onClick(it)

            // Fast repeat taps are dropped, and a tap that fails the login check changes nothing.
            if (ClickUtil.isFastDoubleClick()) //防双击
                return@setOnClickListener

            if (!ModuleManager.getService(IUserService::class.java).loginByOneKeyLogin(context, true)) {
                return@setOnClickListener
            }
            // For isZan 0 and zanCount 7 a tap gives isZan 1 and count 8; a second tap restores 0
            // and 7.
            bean.isZan = if (bean.isZan == 1) 0 else 1
            if (bean.isZan == 1) {
                // A new like starts the liked view from progress 0, while bind shows an existing
                // like at progress 1.
                homeModuleAssuageGriefViewIsZan.setProgress(0f)
                homeModuleAssuageGriefViewIsZan.visibility = View.VISIBLE
                homeModuleAssuageGriefViewIsNotZan.visibility = View.GONE
                homeModuleAssuageGriefViewIsZan.d()
            } else {
                homeModuleAssuageGriefViewIsZan.visibility = View.GONE
                homeModuleAssuageGriefViewIsNotZan.visibility = View.VISIBLE
            }
            bean.zanCount = if (bean.isZan == 1) bean.zanCount + 1 else bean.zanCount - 1
            homeModuleAssuageGriefViewZanCount.text = bean.zanCount.toString()
            clickListener?.onZanClick(position, index, bean.id.toString())
        }

        //关注用户
        //是否关注
        homeModuleAssuageGriefItemViewIsFollow.setOnClickListener {
            BuryPointTracker.onClick(it)

            if (ClickUtil.isFastDoubleClick()) //防双击
                return@setOnClickListener
            // Tapping a followed author's button opens the post like the card does; only the
            // not-followed case reaches the toggle, which therefore always sets isFocused to 1.
            if (bean.isFocused == 1) {
                clickListener?.onItemClick(bean)
            } else {
                if (!ModuleManager.getService(IUserService::class.java).loginByOneKeyLogin(context, true)) {
                    return@setOnClickListener
                }
                bean.isFocused = if (bean.isFocused == 1) 0 else 1
                setFollowType(bean.isFocused == 1)
                clickListener?.onFollowClick(position, bean.uid.toString())
            }
        }
        //uid为0时不显示关注
        if (bean.uid == 0) {
            homeModuleAssuageGriefItemViewIsFollow.visibility = View.GONE
        } else {
            //如果当前是关注的
            if (bean.isFocused == 1) {
                setFollowType(true)
            } else {
                setFollowType(false)
            }
        }

        //如果有title
        if (!TextUtils.isEmpty(bean.title)) {
            homeModuleAssuageGriefViewTitle.visibility = View.VISIBLE
            homeModuleAssuageGriefViewTitle.text = bean.title
        } else {
            homeModuleAssuageGriefViewTitle.visibility = View.GONE
        }
        if (bean.isZan == 1) {
            homeModuleAssuageGriefViewIsZan.visibility = View.VISIBLE
            homeModuleAssuageGriefViewIsZan.setProgress(1f)
            homeModuleAssuageGriefViewIsNotZan.visibility = View.GONE
        } else {
            homeModuleAssuageGriefViewIsZan.visibility = View.GONE
            homeModuleAssuageGriefViewIsNotZan.visibility = View.VISIBLE
        }

        // With attachments the old grid is replaced by a new one at index 1 of the child layout;
        // without, it is only removed. The hot comment is bound in both cases.
        if (bean.smallAttach != null && bean.smallAttach!!.isNotEmpty()) {
            imageItemView?.let {
                homeModuleAssuageGriefViewChildLayout.removeView(it)
            }
            imageItemView = HomeAssuageGriefImageItemView(context, bean.smallAttach as MutableList<String>, clickListener)
            homeModuleAssuageGriefViewChildLayout.addView(imageItemView, 1)
            bindHotComment(bean)
        } else {
            imageItemView?.let {
                homeModuleAssuageGriefViewChildLayout.removeView(it)
            }
            bindHotComment(bean)
        }
    }
}
