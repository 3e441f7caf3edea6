/*
 * Shows the detail of one reply on a feed post: the post's author and content, its like count with
 * up to seven liker avatars, its comment total and, when an aid is passed, the reply's own author,
 * content and like state. onCreate reads reply_id and aid from the "bundle" extra, rejects a
 * missing reply_id, then initView wires pull-to-refresh, the avatar list and the click listeners
 * before getData starts the first request. getData loads the data off the main thread with
 * AdService and, on success, stores it in infoBean and passes it to update. The click handlers and
 * zan all read infoBean, so they depend on a load having succeeded first. newIntent builds the
 * launch intent using the same bundle keys that onCreate reads.
 */
package com.welreno.dynamic.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.obtenia.ydlcommon.view.BaseViewHolder
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.FixRequestDisallowTouchEventPtrFrameLayout
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.members.MembersActivity
import com.welreno.dynamic.model.Command
import com.welreno.dynamic.model.TrendReplyDetail
import com.welreno.dynamic.model.TrendsBean
import com.welreno.dynamic.thank.ThankActivity
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity

import api.AdService
import com.obtenia.ydlcommon.bean.StatusViewOptions
import login.LoginHelper

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.header.MaterialHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 动态评论详情
 */
@Deprecated("老页面")
class TrendsReplyInfoActivity: BaseActivity(){
    /**
     * The real layout is applied by the setContentView call in onCreate, not through this value.
     */
    override fun layoutResId(): Int {
        return 0
    }

    override fun initDataAndEvent() {
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }
    /**
     * Pull-to-refresh header, created and attached to the refresh frame in initView.
     */
    internal var header: MaterialHeader? = null
    /**
     * Id of the reply to show; onCreate finishes the screen when it is null or empty.
     */
    private var reply_id: String?=null
    /**
     * When null or empty, onCreate hides the bottom comment bar and update skips the whole reply
     * section.
     */
    private var aid: String?=null
    /**
     * Last successful response; null until getData's first success, and mutated in place by zan
     * and by the avatar trimming in update.
     */
    private var infoBean: TrendReplyDetail?=null
    /**
     * Adapter for the horizontal liker avatar list; created in initView and refilled by update.
     */
    private var icoAdapter: BaseRecyclerAdapter<TrendsBean.MemberAvatar>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_trends_reply_info)
        // 接收参数reply_id
        reply_id = intent.getBundleExtra("bundle")?.getString(REPLY_ID)
        // 接收参数aid
        aid = intent.getBundleExtra("bundle")?.getString(AID)
        // Both null and the empty string count as missing; returning here skips initView and
        // getData, so no views are wired and no request is sent.
        if (reply_id ==  null || reply_id == ""){
            ToastUtils2.showToast("评论id错误")
            this@TrendsReplyInfoActivity.finish()
            return
        }
        // 评论id不为空时的处理  如果aid无内容,隐藏底部评论栏
        if(aid == null || aid == ""){
            // Keeps the comment bar consistent with update, which fills the reply section only
            // when aid is non-empty.
            findViewById<LinearLayout>(R.id.lin_comment)!!.visibility = View.GONE
        }
        initView()
        getData() // 获取当前页面数据
    }


    /**
     * get trends data
     */
    private fun getData() {
        // Both ids go into the request as they are, so an absent aid is sent as null.
        var info = Command.TrendsReplyInfo(reply_id, aid)
        showProgressDialog(null)
        AdService.getReplyInfo(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    bean ->
                    dismissProgressDialog()
                    // Runs on the main thread because of observeOn, so touching views here is
                    // allowed.
                    findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.cancelLongPress()
                    // Any non-zero code shows the empty-tip layout with the server message and
                    // hides the refresh frame; a zero code with null data changes nothing on
                    // screen.
                    if (bean.code != 0) {
                        // error handle
                        findViewById<RelativeLayout>(R.id.rela_nullTip)!!.visibility = View.VISIBLE
                        findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_null_tip)!!.text = bean?.msg
                    } else {
                        val data = bean.data
                        if (data != null) {
                            this.infoBean = data
                            update(data)
                        }
                    }
                }, { e ->
                    // 网路请求异常,或者其它异常
                    dismissProgressDialog()
                    // Network and other stream errors end here; the progress dialog is dismissed
                    // first so it is not left open.
                    AdService.handleError(this,e)
                })
    }

    private fun initView() {
        // 刷新
        header = MaterialHeader(this)
        // The refresh spinner takes its colour scheme from the ydl_colors array resource.
        val colors = resources.getIntArray(R.array.ydl_colors)
        header!!.setColorSchemeColors(colors)
        header!!.layoutParams = PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimension(R.dimen.dynamic_default_dis_size).toInt()
        header!!.setPadding(0, padding, 0, padding)
        header!!.setPtrFrameLayout(findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame))
        findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.setHeaderView(header)
        findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.addPtrUIHandler(header)
        findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.setPtrHandler(object : PtrDefaultHandler() {
            // refreshComplete is scheduled a fixed 1500 ms later, whatever the new request
            // returns, so the header always collapses even if getData fails.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.postDelayed({ findViewById<FixRequestDisallowTouchEventPtrFrameLayout>(R.id.store_house_ptr_frame)!!.refreshComplete() }, 1500)
                getData()
            }
        })
        // 头像列表
        findViewById<RecyclerView>(R.id.recy_ico_list)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Starts empty; update supplies the members list later through updateData.
        icoAdapter = object : BaseRecyclerAdapter<TrendsBean.MemberAvatar>(this, ArrayList(),R.layout.dynamic_item_circleimg) {
            override fun convert(mContext: Context, holder: BaseViewHolder, bean: TrendsBean.MemberAvatar, i: Int) {
                // 图像
                val imageView = holder.getView(R.id.img_ico) as ImageView
                // Position 7 shows the fixed "more" drawable instead of a member head; lower
                // positions load bean.head, with the placeholder drawable on error.
                if (i == 7) {
                    ImageLoader2.with(mContext).load(R.drawable.dynamic_newsfeed_zan_more).into( imageView)
                } else if (i <= 7) {
                    ImageLoader2.with(mContext).load(bean.head).error(resources.getDrawable(R.drawable.dynamic_head_place_hold_pic))
                            .into(imageView )
                }
                imageView.setOnClickListener {
                    // 点击头像
                    if(i>=7){
                        ToastUtils2.showToast("全部列表")
                    }else{
                        var intent = Intent(this@TrendsReplyInfoActivity,MembersActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("user_id","${bean.uid}")
                        intent.putExtra("bundle",bundle)
                        this@TrendsReplyInfoActivity.startActivity(intent)

                    }
                }
            }

        }
        findViewById<RecyclerView>(R.id.recy_ico_list)!!.adapter = icoAdapter
        initClick()
    }
    /*
    * 点击事件初始化
    * */
    internal fun initClick(){
        // back
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
           finish()
        }
        // 动态用户信息
        findViewById<RelativeLayout>(R.id.item_trend_user_head).setOnClickListener {
            // Opens the profile of the post's author; infoBean must already be loaded, because the
            // listener dereferences it with !!.
            var intent = Intent(this,MembersActivity::class.java)
            var bundle = Bundle()
            bundle.putString("user_id","${infoBean!!.info.uid}")
            intent.putExtra("bundle",bundle)
            startActivity(intent)
        }
        // 评论用户信息
        findViewById<RelativeLayout>(R.id.item_trend_user_head_rel).setOnClickListener {
            // Opens the profile of the reply's author rather than the post's author.
            var intent = Intent(this,MembersActivity::class.java)
            var bundle = Bundle()
            bundle.putString("user_id","${infoBean!!.comment.uid}")
            intent.putExtra("bundle",bundle)
            startActivity(intent)
        }
        // 开始聊天
        findViewById<TextView>(R.id.text_chat).setOnClickListener {
            LoginHelper.startChat(this, infoBean!!.comment.uid.toString())
        }
        // 评论点赞
        findViewById<ImageView>(R.id.img_comment_zan).setOnClickListener {
            // Type "3" is the only type whose success branch in zan changes any state.
            zan("3",infoBean!!.comment.id.toString())
        }
        // 打赏
        findViewById<ImageView>(R.id.iv_shang).setOnClickListener {
            val intent = Intent(this, ThankActivity::class.java)
            // Passes the reply author's uid under "answerId"; the button is visible only for
            // user_type 2, as set in update.
            intent.putExtra("answerId", infoBean!!.comment.uid)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.img_comment_share).setOnClickListener {

            // Any exception from starting the detail screen is only printed, and this screen
            // finishes in both cases.
            try {
                TrendsDetailActivity.startWithReply(this,infoBean!!.info.active_id,2,infoBean!!.comment.id,infoBean!!.comment.name,true)
            }catch (e:Exception){
                e.printStackTrace()
            }
            finish()
        }
        findViewById<TextView>(R.id.text_recver).setOnClickListener {
            // Opens the post detail by its active_id with all four boolean flags false and 0 as
            // the last argument.
            TrendsDetailActivity.startWithFlags(this, infoBean!!.info.active_id,false,false,false,false,0)

        }
    }

    /**
     * Null input is ignored; every other call redraws the post header, the avatar list and the
     * counts, plus the reply section when aid is present.
     */
    fun update(detail: TrendReplyDetail?) {
        if(detail==null){
            return
        }
        // lin_content is made visible once data arrives, so the content stays hidden until the
        // first successful load.
        if (findViewById<LinearLayout>(R.id.lin_content)!!.visibility == View.GONE){
            findViewById<LinearLayout>(R.id.lin_content)!!.visibility = View.VISIBLE
        }
        // 是否是已删除的评论
        if (detail.comment.is_delete == 1){
            // A deleted reply (is_delete == 1) loses its like row; any other value shows it.
            findViewById<RelativeLayout>(R.id.item_recommend_trend_zan_rel)!!.visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.item_recommend_trend_zan_rel)!!.visibility = View.VISIBLE
        }

        ImageLoader2.with(this).load(detail.info.header).circleCrop()
                .error(R.drawable.dynamic_head_place_hold_pic)
                .into( findViewById<CircleImageView>(R.id.item_recommend_trend_user_head)!!)
        // 头像
        findViewById<TextView>(R.id.text_userName)!!.text = detail.info.name // 用户名
        findViewById<TextView>(R.id.text_time)!!.text = detail.info.time_str
        ExpandTextUtils.setContentText(this, findViewById<TextView>(R.id.text_content) ,detail.info.content, 0)

        // Example: zan_count 12 shows "赞 12", while the avatar list below shows at most seven
        // heads.
        findViewById<TextView>(R.id.item_recommend_trend_zannum_tv)!!.text = "赞 ${detail.info.zan_count}"
        // 如果 点赞数量 <1  隐藏头像列表 else  更新头像列表
        if(detail.info.zan_count <=0){
            findViewById<RecyclerView>(R.id.recy_ico_list)!!.visibility = View.GONE
        }else{
            val members = detail.members
            // Example: 10 members → i runs 9..0 and removes indexes 9, 8 and 7, leaving indexes
            // 0–6. Removing from the back keeps the lower indexes in place, and because members is
            // the same list object as detail.members, infoBean's list is trimmed as well.
            if(members.size >7){
                // 从后往前删除,只保留前7个
                for (i in detail.members.size - 1 downTo 0){
                    if (i>6){
                        members.removeAt(i)
                    }
                }
            }

            icoAdapter!!.updateData(members)
        }
        // 回复数
        findViewById<TextView>(R.id.text_talk_num)!!.text = "${detail.info.total_comments}个评论"

        // This checks the same condition as onCreate, so the reply section is filled only when its
        // bar is visible.
        if(aid != null && aid != ""){
            // user_type 2 shows the label, the chat button and the reward button together; any
            // other type hides all three.
            if (infoBean!!.comment.user_type == 2){
                findViewById<TextView>(R.id.text_zixunshi)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.text_chat)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_shang)!!.visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.text_zixunshi)!!.visibility = View.GONE
                findViewById<TextView>(R.id.text_chat)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_shang)!!.visibility = View.GONE
            }
            // 评论信息填充
            //头像
            ImageLoader2.with(this).load(infoBean!!.comment.header).circleCrop()
                    .into(findViewById<ImageView>(R.id.item_recommend_trend_user_head_iv)!!)
            // 名称
            findViewById<TextView>(R.id.text_reply_userName)!!.text = infoBean!!.comment.name
            // 性别
            findViewById<ImageView>(R.id.comment_sex_iv)!!.setImageResource(if(infoBean!!.comment.gender ==1) R.drawable.dynamic_male else R.drawable.dynamic_female)

            findViewById<TextView>(R.id.text_reply_time)!!.text = infoBean!!.comment.time_str
            ExpandTextUtils.setContentText(this, findViewById<TextView>(R.id.text_comment_content) ,infoBean!!.comment.content, 0)

            // is_zan 1 shows the selected like icon; zan sets the unliked value to 2, and any
            // value other than 1 shows the plain icon.
            if(infoBean!!.comment.is_zan==1){
                findViewById<ImageView>(R.id.img_comment_zan)!!.setImageDrawable(getResources().getDrawable(R.drawable.dynamic_reply_zan_sel))
            }else{
                findViewById<ImageView>(R.id.img_comment_zan)!!.setImageDrawable(getResources().getDrawable(R.drawable.dynamic_reply_zan))
            }
        }

    }


    /*
    * 赞
    *
    * **/
    fun zan(type:String,id:String) {
        // Sends the like toggle to the server and changes local state only after code 0 comes
        // back, so a failed call leaves the icon as it was.
        AdService.zanAction(Command.ZanAction(type, id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseBean ->
                    if (baseBean.code == 0) {
                        // For type "3", is_zan flips between 1 and 2 and the icon follows,
                        // matching the mapping that update uses; types "1" and "2" change nothing
                        // after success.
                        when (type) {
                            "3" -> {
                                if(infoBean!!.comment.is_zan==1){
                                    infoBean!!.comment.is_zan = 2
                                    findViewById<ImageView>(R.id.img_comment_zan)!!.setImageDrawable(this.resources.getDrawable(R.drawable.dynamic_reply_zan))
                                }else{
                                    infoBean!!.comment.is_zan = 1
                                    findViewById<ImageView>(R.id.img_comment_zan)!!.setImageDrawable(this.resources.getDrawable(R.drawable.dynamic_reply_zan_sel))
                                }
                            }
                            "1" -> {
                            }
                            "2" -> {
                            }
                        }
                    } else {
                        // Non-zero codes show the server message as a toast and leave is_zan
                        // unchanged.
                        ToastUtils2.showToast(baseBean.msg)
                    }
                }, { e ->
                    AdService.handleError(this,e)
                })

    }

    companion object {

        private val REPLY_ID = "reply_id"
        private val AID = "aid"

        /**
         * Puts both ids into a nested "bundle" extra under the keys that onCreate reads; an empty
         * aid opens the screen without the reply section.
         */
        fun newIntent(activity: Activity, replyId: String, aid: String): Intent {
            val intent = Intent(activity, TrendsReplyInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString(REPLY_ID, replyId)
            bundle.putString(AID, aid)
            intent.putExtra("bundle",bundle)
            return intent
        }
    }
}
