/*
 * Lets the user edit a withdrawal account. start hands an AccountBean over through the shared
 * CacheUtils "intent_data" entry and launches this screen for a result. initDataAndEvent takes the
 * bean back out of the cache and wires the confirm button to submitAccount. submitAccount checks
 * both fields, sends an AccountEditRequest through MineDataRepository and, on success, copies the
 * returned account and name into the bean, stores it under "intent_data" again and finishes with
 * RESULT_OK. Every method first asks PatchProxy whether changeQuickRedirect takes over the call
 * and returns early if it does.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.bean.AccountEditRequest
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.CacheUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.mine.data.MineDataRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_mine_activity_edit_account.*

class EditAccountActivity : BaseActivity() {

    // Set only from the cache in initDataAndEvent; if no bean was cached it stays null and
    // submitAccount sends nothing.
    private var accountBean: AccountBean? = null

    companion object EditAccountLauncher {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun start(activity: Activity, bean: AccountBean, requestCode: Int) {
            // Each PatchProxy.proxy guard gets the arguments, their types and a per-method number;
            // when isSupported is true the redirect has already handled the call and the body
            // below is skipped.
            if (PatchProxy.proxy(arrayOf(activity, bean, Integer.valueOf(requestCode)), this, changeQuickRedirect, false, 21761, arrayOf(Activity::class.java, AccountBean::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val pageIntent = Intent(activity, EditAccountActivity::class.java)
            // the bean is handed over through the cache, not through the intent extras
            CacheUtils.put("intent_data", bean)
            activity.startActivityForResult(pageIntent, requestCode)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_edit_account
    }

    override fun initDataAndEvent() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 21757, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The bean arrives through the shared "intent_data" cache entry and is removed right away;
        // onSaveInstanceState puts it back so a re-created activity can read it here again.
        accountBean = CacheUtils.get("intent_data") as AccountBean?
        CacheUtils.remove("intent_data")
        // Both inputs start empty, so the user retypes the account and name even when the bean
        // already holds values.
        et_account.setText("")
        et_name.setText("")
        btn_ensure.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 21764, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            BuryPointTracker.onClick(it)
            submitAccount()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        accountBean?.let { CacheUtils.put("intent_data", it) }
    }

    @SuppressLint("CheckResult")
    private fun submitAccount() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 21758, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The text is trimmed before the emptiness check, so input of only spaces counts as empty
        // and shows the toast.
        val account = et_account.text.trim().toString()
        if (TextUtils.isEmpty(account)) {
            ToastUtils2.showToast("支付宝帐号不能为空")
            return
        }
        val cashName = et_name.text.trim().toString()
        if (TextUtils.isEmpty(cashName)) {
            ToastUtils2.showToast("姓名不能为空")
            return
        }
        // A null accountBean makes the elvis return leave here with no toast and no request.
        val request = AccountEditRequest((accountBean ?: return).id, cashName, "1", account)
        showProgressDialog("")
        // resultData unwraps the response to an AccountBean, and observeOn puts both callbacks on
        // the main thread, where they touch views and finish the activity.
        MineDataRepository.http.editAccount(request).compose(RxTransformers.resultData<AccountBean>()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AccountBean> {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 21762, arrayOf(AccountBean::class.java), Void.TYPE).isSupported) {
                return@Consumer
            }
            ToastUtils2.showToast("编辑帐号成功")
            // Only account and cashName are copied from the reply; the id and other fields of the
            // cached bean keep their values.
            accountBean!!.account = it.account
            accountBean!!.cashName = it.cashName
            val intent = Intent().apply {
                // The result intent carries no extras; the updated bean reaches the caller only
                // through this cache entry.
                CacheUtils.put("intent_data", accountBean)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, object : ErrorConsumer() {
            override fun accept(msg: String) {
                if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 21763, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                // On failure the dialog closes and the screen stays open, so the user can change
                // the input and submit again.
                dismissProgressDialog()
                ToastUtils2.showToast(msg)
            }
        })
    }
}
