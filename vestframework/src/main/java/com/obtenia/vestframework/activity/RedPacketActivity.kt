/*
 * Shows a red-packet popup whose layout and click targets depend on a status int in the intent,
 * with an optional serializable RedPackDataForRegister for the newest variant. The companion
 * builders write the status and data extras, and handleIntent reads them on creation and again
 * from onNewIntent. Statuses 1 and 2 show the same red-packet image with different drawables,
 * while status 3 hides it and fills a coupon panel from the data. Both close buttons finish
 * through the shared-element transition, and each navigation click routes elsewhere and then
 * finishes.
 */
package com.obtenia.vestframework.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.vestframework.R
import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.Analytics

class RedPacketActivity : BaseActivity() {

    companion object {
        // 显示红包状态值_新红包
        val STATUS_NEW_REDPACK = 3
        // 显示红包状态值
        val STATUS_RED_PACKET = 1
        // 显示红包状态值
        val STATUS_RED_PACKET_2 = 2
        // 红包弹窗类型，键名称
        private val STATUS_KEY = "status"
        // 传递数据，键名称
        private val DATA_KEY = "data"

        fun createIntentWithData(context: Context, status: Int, redPackData: RedPackDataForRegister): Intent {
            val intent = Intent(context, RedPacketActivity::class.java)
            intent.putExtra(STATUS_KEY, status)
            intent.putExtra(DATA_KEY, redPackData)
            return intent
        }

        fun createIntent(context: Context, status: Int): Intent {
            val intent = Intent(context, RedPacketActivity::class.java)
            intent.putExtra(STATUS_KEY, status)
            return intent
        }
    }

    override fun layoutResId(): Int = R.layout.activity_red_pocket

    override fun initDataAndEvent() {
        val intent = intent
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    fun handleIntent(intent: Intent) {
        val rlContent = findViewById<RelativeLayout>(R.id.pocket)
        // This is the shared-element name for the transition that closeWithTransition plays on
        // exit.
        rlContent.transitionName = "share"
        // A missing status extra defaults to STATUS_RED_PACKET (1).
        val status = intent.getIntExtra(STATUS_KEY, STATUS_RED_PACKET)
        // The cast throws when the extra is absent, because null is cast to a non-null type, or
        // when it has another type. Either case yields null, so status 3 then shows the panel
        // without prices or links.
        val data = try {
            intent.getSerializableExtra(DATA_KEY) as RedPackDataForRegister
        } catch (e: Exception) {
            null
        }

        // A status other than 1, 2 or 3 changes no visibility here and leaves the layout's
        // defaults.
        if (status == STATUS_RED_PACKET) {
            findViewById<LinearLayout>(R.id.rl_content).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_red_packet).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_red_packet).setImageDrawable(resources.getDrawable(R.drawable.img_hb))
        } else if (status == STATUS_RED_PACKET_2) {
            findViewById<LinearLayout>(R.id.rl_content).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_red_packet).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_red_packet).setImageDrawable(resources.getDrawable(R.drawable.hb2))
        } else if (status == STATUS_NEW_REDPACK) {
            findViewById<LinearLayout>(R.id.rl_content).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_red_packet).visibility = View.GONE
            findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_content_newredpack).visibility = View.VISIBLE

            if (data != null) {
                findViewById<TextView>(R.id.text_price1).text = data.listenCouponMoney
                findViewById<TextView>(R.id.text_price2).text = data.courseCouponMoney
                findViewById<RelativeLayout>(R.id.img_redpack1).setOnClickListener {
                    Router.router(data.listenLinkUrl)
                    finish()
                }
                findViewById<RelativeLayout>(R.id.img_redpack2).setOnClickListener {
                    Router.router(data.courseLinkUrl)
                    finish()
                }
            }
        }

        // Listeners are set again on every call, so a new intent replaces the earlier listeners
        // instead of adding more.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // 使用共享元素动画关闭
            closeWithTransition()
        }
        findViewById<ImageView>(R.id.iv_close2).setOnClickListener {
            // 使用共享元素动画关闭
            closeWithTransition()
        }
        
        // The lambda captures status from the intent that set this listener. For status 3 a tap on
        // this image does nothing.
        findViewById<ImageView>(R.id.iv_red_packet).setOnClickListener {
            if (status == STATUS_RED_PACKET) {
                Analytics.get().builder().put("type", "大").send("New_gift_click")
                // 跳转到登录页
                ARouter.getInstance().build("/user/login").navigation()
                finish()
            } else if (status == STATUS_RED_PACKET_2) {
                Router.router("ydl-user://confide/home")
                finish()
            }
        }
        
        findViewById<ImageView>(R.id.iv_confide).setOnClickListener {
            Router.router("ydl-user://confide/home")
            finish()
        }
        
        findViewById<ImageView>(R.id.iv_course).setOnClickListener {
            //跳转到课程列表页
            ARouter.getInstance().build("/course/home").navigation()
            finish()
        }
    }

    /**
     * 使用共享元素动画关闭Activity
     */
    private fun closeWithTransition() {
        // finishAfterTransition plays the reverse shared-element transition when one is active and
        // otherwise just finishes.
        finishAfterTransition()
    }
}
