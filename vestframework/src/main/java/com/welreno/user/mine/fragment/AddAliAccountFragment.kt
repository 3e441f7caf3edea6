/*
 * Reads an account and a name from two text fields and checks that both are non-blank after
 * trimming. It then posts them through MineDataRepository.http.addAccount. When the result is
 * non-null, it caches the returned bean, sets RESULT_OK on the host activity and finishes it. Each
 * request subscription is kept in a CompositeDisposable that is cleared when the view is torn
 * down.
 */
package com.welreno.user.mine.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.CacheUtils
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.mine.data.MineDataRepository
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.bean.AccountRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class AddAliAccountFragment : BaseFragment() {

	override fun getLayoutId() = R.layout.user_mine_fragment_add_ali_account

	override fun initData() {}

	/**
	 * Holds in-flight addAccount subscriptions; clearing it in onDestroyView keeps a late response
	 * from touching a destroyed view or activity.
	 */
	private val requestDisposables = CompositeDisposable()

	@SuppressLint("CheckResult")
	private fun submit() {
		// Trimming first means input made only of spaces counts as empty. The account is checked
		// before the name, so only the first missing field's toast is shown and no request is
		// sent.
		val account = view!!.findViewById<EditText>(R.id.et_account).text.toString().trim()
		if (TextUtils.isEmpty(account)) {
			ToastUtils2.showToast("支付宝帐号不能为空")
			return
		}
		val name = view!!.findViewById<EditText>(R.id.et_name).text.toString().trim()
		if (TextUtils.isEmpty(name)) {
			ToastUtils2.showToast("姓名不能为空")
			return
		}
		// Callbacks are observed on the main thread because they show toasts and finish the
		// activity; failures go to ErrorMessageConsumer.
		requestDisposables.add(MineDataRepository.http.addAccount(AccountRequest(name, account, "1"))
				.compose(RxTransformers.resultData())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Consumer<AccountBean?> {
					override fun accept(data: AccountBean?) {
						if (data == null) {
							ToastUtils2.showToast("返回数据错误")
							return
						}
						ToastUtils2.showToast("添加帐号成功")
						val intent = Intent()
						// The returned Intent carries no extras, so the bean reaches the caller
						// only through CacheUtils under key 1025.
						CacheUtils.put(1025, data)
						activity!!.setResult(Activity.RESULT_OK, intent)
						activity!!.finish()
					}
				}, ErrorMessageConsumer()))

	}

	/**
	 * Shows the failure message it is handed as a toast.
	 */
	class ErrorMessageConsumer internal constructor() : ErrorConsumer() {
		override fun accept(msg: String) {
			ToastUtils2.showToast(msg)
		}

	}

	override fun onDestroyView() {
		// clear() disposes the current subscriptions but, unlike dispose(), leaves the container
		// usable if the view is created again.
		requestDisposables.clear()
		super.onDestroyView()
	}

	override fun initView() {
		view!!.findViewById<RoundCornerButton>(R.id.btn_ensure).setOnClickListener(object : View.OnClickListener {

			override fun onClick(v: View?) {
				// The click is recorded for tracking before validation and submission run.
				BuryPointTracker.onClick(v)
				submit()
			}

		})
	}
}
