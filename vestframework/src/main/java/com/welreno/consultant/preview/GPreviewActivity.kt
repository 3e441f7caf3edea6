/*
 * Shows a full-screen swipeable image preview built from intent extras, with chat and booking
 * buttons for a consultation target. onCreate calls readIntentExtras before initView: that step
 * fills thumbViewInfos and creates one BasePhotoFragment per image, and initView's adapter and
 * counters read both. currentPosition tracks the shown page and is shared by the counter, the
 * delayed chat callback and closePreview. Closing goes through closePreview, which the closing
 * flag guards. It plays the current fragment's exit transform for sourcesType 1 or finishes
 * directly for sourcesType 2. onResume refreshes the unread-message badge through the IM service.
 */
package com.welreno.consultant.preview

import analytics.Analytics
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import chatcore.ChatUidCallback
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.consultant.R
import com.welreno.im.api.service.IImService
import service.ServiceLocator
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmName

/**
 * gpreview核心类
 */
class GPreviewActivity : AppCompatActivity() {

    /**
     * Holds one fragment per entry of thumbViewInfos at the same index; the pager adapter and
     * closePreview both index into it, and onDestroy sets it to null.
     */
    private var fragments: MutableList<BasePhotoFragment>? = ArrayList()

    /**
     * Starts from the "position" extra, which is -1 when the extra is absent, and then follows
     * onPageSelected.
     */
    private var currentPosition: Int = 0
    /**
     * Set once a close begins, so repeated back or close taps do not start a second exit.
     */
    private var closing: Boolean = false
    private var thumbViewInfos: MutableList<IThumbViewInfo>? = null

    //指示器的样式
    private var type: GPreviewBuilder.IndicatorType? = null

    private var showFlag: Boolean = true

    //咨询跳转使用
    private var toUid: String?=null
    private var doctorId: String? = null
    /**
     * Chooses the booking button label in initView.
     */
    private var consultStatus = 0
    /**
     * When false, the bottom bar is INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private var bottomVisible = true

    private var viewPager: PhotoViewPager? = null
    private var backView: View? = null
    private var bottomLayout: RelativeLayout? = null
    private var selectPositionView: TextView? = null
    private var totalView: TextView? = null
    private var titleBar: View? = null

    private fun finishWithoutAnimation() {
        finish()
        // Passing 0, 0 right after finish suppresses the default window exit animation, because
        // transformOut has already animated the image.
        overridePendingTransition(0, 0)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateBarsOut() {
        // Fades the title bar and the bottom layout from alpha 1 to 0 over 200 ms; they stay laid
        // out, unlike hideBars, which uses GONE.
        val animator = ObjectAnimator.ofFloat(
            titleBar,
            "alpha",
            1f, 0f
        )
        animator.duration = 200
        animator.start()

        val bottomAnimator =
            ObjectAnimator.ofFloat(
                bottomLayout,
                "alpha",
                1f, 0f
            )
        bottomAnimator.duration = 200
        bottomAnimator.start()
    }

    fun hideBars() {
        // The non-null assertions throw if this runs before initView has looked up the views.
        titleBar!!.visibility = View.GONE
        bottomLayout!!.visibility = View.GONE
    }

    private fun initView() {
        viewPager = findViewById(R.id.viewPager)
        val pagerAdapter = PreviewPagerAdapter(supportFragmentManager)
        viewPager?.adapter = pagerAdapter
        viewPager?.currentItem = currentPosition

        backView = findViewById<View>(R.id.ivBack)
        bottomLayout = findViewById(R.id.btnLL)
        selectPositionView = findViewById(R.id.select_position)
        totalView = findViewById(R.id.total)
        titleBar = findViewById(R.id.titleBar)

        if (!bottomVisible){
            bottomLayout?.visibility = View.INVISIBLE
        }

        val chatBtn = findViewById<TextView>(R.id.chatBtn)
        chatBtn.setOnClickListener {
            // A null or blank uid makes the tap do nothing.
            if (toUid.isNullOrBlank()) return@setOnClickListener
            ServiceLocator.get(IImService::class.java).startChat(this, toUid.toString(), 1, 0, 0, false)
            // After 2000 ms the task hops to the UI thread and notifies the fragment at
            // currentPosition. The bounds check covers a list that onDestroy has cleared or a
            // position beyond its end.
            Timer().schedule(object:TimerTask() {
                override fun run() {
                    runOnUiThread{
                        if (fragments == null || currentPosition >= fragments!!.size)return@runOnUiThread
                        fragments!![currentPosition].onChatStarted()
                    }
                }
            },2000)
            Analytics.trackEvent("ydl_experts_detail|expert_banner_private_chat_click", toUid.toString())
        }

        val bookingBtn = findViewById<TextView>(R.id.bookingBtn)
        // Each status from 1 to 3 maps to its own label; any other value leaves the button text
        // empty.
        bookingBtn.text = when(consultStatus){
            1->"立即咨询"
            2->"预约咨询"
            3->"已约满"
            else->""
        }
        bookingBtn.setOnClickListener {
            // Only a null uid is ignored here; a blank one still opens the dialog.
            if (toUid == null) return@setOnClickListener
            ServiceLocator.get(IImService::class.java).showConsultServiceDialog(this, toUid!!, doctorId)
            Analytics.trackEvent("ydl_experts_detail|expert_banner_immediately_booking_click", toUid!!)
        }

        backView?.setOnClickListener {
            animateBarsOut()
            closePreview()
        }
        // The counter is 1-based, so position 0 shows "1" and a missing position extra (-1) shows
        // "0". The total shows "0" when no image list was passed.
        selectPositionView?.text = "" + (currentPosition + 1)
        totalView?.text = if (thumbViewInfos == null) "0" else "" + thumbViewInfos?.size


        //监听页面切换
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                selectPositionView?.text = "" + (currentPosition + 1)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun readIntentExtras() {
        thumbViewInfos = intent.getParcelableArrayListExtra("imagePaths")
        currentPosition = intent.getIntExtra("position", -1)
        // The "type" extra is required: without it the non-null cast throws during onCreate.
        type = intent.getSerializableExtra("type") as GPreviewBuilder.IndicatorType
        showFlag = intent.getBooleanExtra("isShow", true)
        toUid = intent.getStringExtra("toUid")
        doctorId = intent.getStringExtra("doctorId")
        consultStatus = intent.getIntExtra("consultStatus",0)
        bottomVisible = intent.getBooleanExtra("visibileBottom", true)
        SmoothImageView.setIsScale(intent.getBooleanExtra("isScale",false))
        // Fragments are created here, before setContentView and initView, so the adapter has them
        // as soon as it is attached.
        createFragments(thumbViewInfos, currentPosition, BasePhotoFragment::class.java)
    }

    private fun createFragments(
        photos: List<IThumbViewInfo>?, hiddenIndex: Int,
        clazz: Class<BasePhotoFragment>
    ) {
        if (photos != null) {
            for (i in photos.indices) {
                //添加每一个fragment
                fragments?.add(
                    BasePhotoFragment.newInstance(
                        clazz,
                        photos[i],
                        hiddenIndex == i,
                        intent.getBooleanExtra("isSingleFling", false),
                        intent.getBooleanExtra("isDrag", false),
                        intent.getFloatExtra("sensitivity", 0.5f)
                    )
                )
            }
        } else {
            // A missing image list finishes the activity instead of building fragments.
            finish()
        }
    }


    private fun setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.black)
        StatusBarUtils.setLightMode(this, false)
    }

    override fun onBackPressed() {
        // Clearing closing first lets a back press run closePreview even if an earlier close has
        // already set the flag.
        closing = false
        animateBarsOut()
        closePreview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView; otherwise the adapter would start with an empty fragment
        // list.
        readIntentExtras()
        setContentView(R.layout.consultant_image_preview_photo)
        //设置状态栏的颜色
        setStatusBar()
        initView()

    }

    override fun onDestroy() {
        AppContainer.get().bus().unregister(this)
        if (viewPager != null) {
            // The adapter and listeners are detached before the references are dropped. After that
            // the adapter's count reads 0 and the chat callback's null check returns early.
            viewPager!!.adapter = null
            viewPager?.clearOnPageChangeListeners()
            viewPager?.removeAllViews()
            viewPager = null
        }
        if (fragments != null) {
            fragments?.clear()
            fragments = null
        }

        if (thumbViewInfos != null) {
            thumbViewInfos?.clear()
            thumbViewInfos = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The badge is recomputed on every resume. For example, 150 unread shows "99", 5 shows
            // "5", and 0 or less hides the badge.
            toUid?.let {
                ServiceLocator.get(IImService::class.java).getChatUid(this, it, object : ChatUidCallback {
                    override fun onUidCallback(uid: String) {
                        var unReadCount = ServiceLocator.get(IImService::class.java).getUnReadByUid(uid)
                        if (unReadCount <= 0) {
                            findViewById<RelativeLayout>(R.id.un_read_num_ll).visibility = View.GONE
                        } else if ( unReadCount > 99) {
                            findViewById<RelativeLayout>(R.id.un_read_num_ll).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.un_read_num).text = "99"
                        } else {
                            findViewById<RelativeLayout>(R.id.un_read_num_ll).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.un_read_num).text = unReadCount.toString()
                        }
                    }
                })


            }
        } catch (e:Exception) {
        }

    }

    fun showBars() {
        titleBar!!.visibility = View.VISIBLE
        // Uses the same bottomVisible rule as initView, so showing the bars never reveals a bottom
        // bar that the intent hid.
        if (!bottomVisible){
            bottomLayout?.visibility = View.INVISIBLE
        }else{
            bottomLayout!!.visibility = View.VISIBLE
        }
    }

    fun closePreview() {
        if (closing) {
            return
        }

        // The pager is disabled for the exit and is re-enabled only inside the transformOut
        // callback, just before finishing.
        val photoViewPager = viewPager!!
        photoViewPager.isEnabled = false


        closing = true
        val index = photoViewPager.currentItem

        // If the index is past the list, for example index 0 with an empty list, the activity
        // finishes at once without animation.
        if (index >= thumbViewInfos!!.size) {
            finishWithoutAnimation()
            return
        }
        // sourcesType 1: 图片，带退出动画；2: 直接关闭
        if (thumbViewInfos!![index].sourcesType == 1) {
            val fragment = this.fragments?.get(index)
            fragment?.changeBg(Color.TRANSPARENT)
            fragment?.transformOut {
                val pagerEnabled = getViewPager()
                    pagerEnabled?.isEnabled = true
                finishWithoutAnimation()
            }
        } else if (thumbViewInfos!![index].sourcesType == 2){
            finishActivity()
        }
    }

    private fun finishActivity() {
        finish()
    }

    override fun finish() {
        super.finish()
    }


    protected fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getPhotoViewPager(): PhotoViewPager? {
        return viewPager
    }

    @JvmName("getViewPager1")
    fun getViewPager(): PhotoViewPager? {
        return viewPager
    }

    protected fun isClosing(): Boolean {
        return closing
    }

    protected fun setCurrentPosition(current: Int) {
        currentPosition = current
    }

    protected fun setClosing(closing: Boolean) {
        this.closing = closing
    }

    /**
     * This inner class reads the activity's fragments list directly. Its count drops to 0 once the
     * list is nulled in onDestroy, and getItem assumes the list is still present.
     */
    private inner class PreviewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return if (fragments == null) 0 else fragments!!.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }
    }
}
