/*
 * Dialog-fragment form of the LCE base. The state and content views are looked up in the
 * fragment's view in onViewCreated and released in onDestroyView, so the show methods do nothing
 * while no view exists. A missing or wrongly typed view throws during onViewCreated. Back events
 * go to the host activity and retry events go to retry.
 */
package com.obtenia.ydlcommon.mvp.lce

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.obtenia.ydlcommon.base.BaseMvpDialogFragment
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import lce.ILceViewState

abstract class BaseLceDialogFragment<V : IView, P : IPresenter<V>> :
    BaseMvpDialogFragment<V, P>(), ILceView {

    private var stateView: ILceViewState? = null
    private var contentView: View? = null


    private fun findContentView(v: View): View {
        val view = v.findViewById<View>(getContentViewId())
        return view ?: throw NullPointerException(
            "请检查布局文件中 ContentView 是否设置 , className:" + javaClass.simpleName
        )
    }

    private fun findStateView(v: View): ILceViewState {
        val view = v.findViewById<View>(getStateViewId())
        return if (view == null || view !is ILceViewState) {
            throw NullPointerException(
                "请检查布局文件中 StateView 是否设置，StateView 需继承 ILceViewState 接口" +
                        " , className:" + javaClass.simpleName
            )
        } else {
            view.setListener(object : ILceViewState.StateListener {
                override fun onBack() {
                    // When the fragment is detached, activity is null and the back event is
                    // dropped.
                    activity?.onBackPressed()
                }

                override fun onRetry() {
                    retry()
                }
            })
            view
        }
    }

    override fun showContent() {
        stateView?.showContent()
        contentView?.visibility = View.VISIBLE
    }

    override fun showError(msg: String) {
        // Error and empty hide the content with INVISIBLE, while loading and content leave it
        // VISIBLE.
        contentView?.visibility = View.INVISIBLE
        stateView?.showError(msg)
    }

    override fun showLoading() {
        contentView?.visibility = View.VISIBLE
        stateView?.showLoading()
    }


    override fun showEmpty(msg: String) {
        contentView?.visibility = View.INVISIBLE
        stateView?.showEmpty(msg)
    }

    abstract fun getStateViewId(): Int

    abstract fun getContentViewId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the references stops the fragment from holding destroyed views and makes later
        // show calls do nothing.
        stateView = null
        contentView = null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView = findStateView(view)
        contentView = findContentView(view)
    }

}
