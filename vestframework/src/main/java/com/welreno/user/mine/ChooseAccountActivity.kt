/*
 * Lets the user pick accounts from a list handed over through CacheUtils, and hands the picked
 * ones back the same way. ChooseAccountLauncher stores the list under INTENT_LIST_KEY before
 * starting the screen; initDataAndEvent takes it out, binds it to AccountListAdapter, and wires a
 * tap to toggle selection and a long press to AccountLongClickListener. Edits and additions come
 * back through onActivityResult and are written into the accounts list, while deletions go to the
 * server first and then through the adapter. Both ways out, back and the adapter's choose
 * callback, store the selection under "intent_account_data" and finish with RESULT_OK and an empty
 * intent.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.CacheUtils
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.mine.adapter.AccountListAdapter
import com.welreno.user.mine.data.MineDataRepository
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.bean.AccountDeleteRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_mine_activity_choose_account.*

class ChooseAccountActivity : BaseActivity() {

    override fun getStatusViewOptions(): StatusViewOptions {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 21727, arrayOfNulls<Class<*>>(0), StatusViewOptions::class.java)
        if (result.isSupported) {
            return result.result as StatusViewOptions
        }
        return StatusViewOptions(true,true)
    }

    // accounts is internal so AccountLongClickListener can index it by row position;
    // onActivityResult changes this list in place and then only calls notifyDataSetChanged, so the
    // adapter must be showing this list rather than a copy of it.
    private var adapter: AccountListAdapter? = null
    internal var accounts: MutableList<AccountBean>? = null
    override fun initDataAndEvent() {

        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 21728, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        title_bar.setOnLeftTextClick(object : TitleBar.OnTitleBarClickListener {
            override fun onTitleBarClick(v: View?, isImageView: Boolean) {

                if (PatchProxy.proxy(arrayOf<Any?>(v, isImageView), this, patchRedirect, false, 21737, arrayOf<Class<*>>(View::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return
                }
                onBackPressed()
            }
        })
        // The list arrives through CacheUtils rather than the intent and is removed right away;
        // onSaveInstanceState puts it back for a recreated activity, and one without it starts empty.
        accounts=(CacheUtils.get(INTENT_LIST_KEY) as MutableList<AccountBean>?) ?: mutableListOf()
        CacheUtils.remove(INTENT_LIST_KEY)
        adapter = AccountListAdapter(this, object : AccountListAdapter.OnChooseItemClickListener {
            // The chosen list goes back through CacheUtils, not the empty intent, so the caller
            // must read "intent_account_data" from the cache after RESULT_OK.
            override fun onChooseItemClick(list: List<AccountBean>) {

                if (PatchProxy.proxy(arrayOf<Any?>(list), this, patchRedirect, false, 21738, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                    return
                }
                val intent=Intent()
                CacheUtils.put("intent_account_data", list)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })

        btn_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, 21739, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                BuryPointTracker.onClick(v)
                // REQUEST_ADD routes the new account into the matching branch of onActivityResult.
                AddAccountActivity.launcher.start(this@ChooseAccountActivity, REQUEST_ADD)
            }
        })

        //绑定数据
        adapter!!.setAccounts(accounts)

        lv_content.setAdapter(adapter)
        lv_content.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if (PatchProxy.proxy(arrayOf<Any?>(parent, view, position, id), this, patchRedirect, false, 21740, arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // A tap only toggles the row's selection; nothing is handed back until the user
                // presses back or the adapter's choose callback fires.
                adapter!!.toggleSelection(position)
            }
        })

        //长按
        lv_content.setOnItemLongClickListener(AccountLongClickListener(this))
    }

    // Called from the long-press dialog: shows a progress dialog, sends the account id to the
    // server and handles the reply on the main thread, removing the bean from the adapter only on
    // success, so a failed call leaves the list unchanged and just shows the error message. The
    // subscription is not kept, hence the CheckResult suppression.
    @SuppressLint("CheckResult")
    internal fun deleteAccount(bean: AccountBean) {

        if (PatchProxy.proxy(arrayOf<Any?>(bean), this, patchRedirect, false, 21729, arrayOf<Class<*>>(AccountBean::class.java), Void.TYPE).isSupported) {
            return
        }
        showProgressDialog()
        MineDataRepository.http.deleteAccount(AccountDeleteRequest(bean.id))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<Any> {
                    override fun accept(any: Any) {

                        if (PatchProxy.proxy(arrayOf<Any?>(any), this, patchRedirect, false, 21735, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        dismissProgressDialog()
                        ToastUtils2.show("帐号删除成功")
                        adapter!!.removeAccount(bean)
                    }
                }, object:ErrorConsumer() {
                    override fun accept(msg: String) {

                        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, patchRedirect, false, 21736, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        dismissProgressDialog()
                        ToastUtils2.show(msg)
                    }
                })
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_choose_account
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        CacheUtils.put(INTENT_LIST_KEY, accounts)
    }
   
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, patchRedirect, false, 21731, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled edit or add, leaves the list as it
        // is.
        if(resultCode!= Activity.RESULT_OK){
            return
        }
        if(requestCode==REQUEST_EDIT) {
            // Requires an AccountBean stored under DATA_KEY; only account and cashName are copied,
            // onto every entry whose id matches, and the cache entry is removed afterwards so a
            // later result cannot pick it up again.
            val account=CacheUtils.get(DATA_KEY) as AccountBean
            for (bean in accounts!!) {
                if (TextUtils.equals(bean.id, account.id)) {
                    bean.account = account.account
                    bean.cashName = account.cashName
                }
            }
            adapter!!.notifyDataSetChanged()
            CacheUtils.remove(DATA_KEY)
        }
        if (requestCode == REQUEST_ADD) {
            val account = CacheUtils.get(REQUEST_ADD) as AccountBean
            // Inserts at index minOf(1, size): into an empty list at 0, otherwise at 1, so with
            // three accounts the new one becomes the second row and the first entry stays on top.
            accounts!!.add(minOf(1, accounts!!.size), account)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {

        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 21730, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Hands back the adapter's current selection the same way as the choose callback, so
        // backing out also ends with RESULT_OK rather than a cancel.
        val intent=Intent()
        CacheUtils.put("intent_account_data", adapter!!.getSelectedAccounts())
        setResult(Activity.RESULT_OK,intent)
        super.onBackPressed()
    }
    // REQUEST_EDIT and REQUEST_ADD are the request codes that onActivityResult branches on;
    // INTENT_LIST_KEY is the cache key for the incoming list, and DATA_KEY is the key an edited
    // account is read from.
    companion object {
        @JvmField
        val launcher = ChooseAccountLauncher()
        @JvmField
        val INTENT_LIST_KEY = "intent_list"
        @JvmField
        val DATA_KEY = "intent_data"
        @JvmField
        val REQUEST_EDIT = 1024
        @JvmField
        val REQUEST_ADD = 1025
        @JvmField
        var patchRedirect:ChangeQuickRedirect? = null
    }
    class ChooseAccountLauncher{
        fun start( activity:Activity, accounts: List<AccountBean>, requestCode:Int) {

            if (PatchProxy.proxy(arrayOf<Any?>(activity, accounts, requestCode), this, patchRedirect, false, 21734, arrayOf<Class<*>>(Activity::class.java, List::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent=Intent(activity,ChooseAccountActivity::class.java)
            // The accounts go into CacheUtils under INTENT_LIST_KEY rather than into the intent,
            // and initDataAndEvent removes them once read, so each launch must store its list
            // again before starting the activity.
            CacheUtils.put(INTENT_LIST_KEY, accounts)
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
