/*
 * Typed getters over the pay layout's views. Each read calls findViewById again, so reads before
 * setContentView find nothing, and a view used often is worth keeping in a local.
 */
package kotlinx.android.synthetic.main.activity_pay

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.ydl_pay.R

// The views of layout activity_pay, as the Kotlin Android Extensions named them.
val Activity.tvType: TextView get() = findViewById(R.id.tvType)
val Activity.tvTypeMoney: TextView get() = findViewById(R.id.tvTypeMoney)
/**
 * Containers such as this and the rows below are typed View, so they offer only View members
 * without a cast.
 */
val Activity.v_balanceTop: View get() = findViewById(R.id.v_balanceTop)
val Activity.v_redPacketAndBalance: View get() = findViewById(R.id.v_redPacketAndBalance)
val Activity.ll_redPacket: View get() = findViewById(R.id.ll_redPacket)
val Activity.tvRedPacketMoney: TextView get() = findViewById(R.id.tvRedPacketMoney)
val Activity.tvRedPacketMore: TextView get() = findViewById(R.id.tvRedPacketMore)
val Activity.ll_Balance: View get() = findViewById(R.id.ll_Balance)
val Activity.tvBalanceTitle: TextView get() = findViewById(R.id.tvBalanceTitle)
val Activity.tvUseBalance: TextView get() = findViewById(R.id.tvUseBalance)
val Activity.rl_RestPay: View get() = findViewById(R.id.rl_RestPay)
val Activity.tvRestPay: TextView get() = findViewById(R.id.tvRestPay)
val Activity.ll_select_pay: View get() = findViewById(R.id.ll_select_pay)
/**
 * The two pay-method rows each pair a row View with an ImageView icon: ll_wechat with iv_wechat,
 * and ll_alipay with iv_alipay.
 */
val Activity.ll_wechat: View get() = findViewById(R.id.ll_wechat)
val Activity.iv_wechat: ImageView get() = findViewById(R.id.iv_wechat)
val Activity.ll_alipay: View get() = findViewById(R.id.ll_alipay)
val Activity.iv_alipay: ImageView get() = findViewById(R.id.iv_alipay)
val Activity.tv_hint_title: TextView get() = findViewById(R.id.tv_hint_title)
val Activity.tv_hint_content: TextView get() = findViewById(R.id.tv_hint_content)
val Activity.ll_kefu: View get() = findViewById(R.id.ll_kefu)
/**
 * RoundCornerButton is a custom view, so the layout must declare that class for the cast to hold.
 */
val Activity.rcb_pay: RoundCornerButton get() = findViewById(R.id.rcb_pay)
