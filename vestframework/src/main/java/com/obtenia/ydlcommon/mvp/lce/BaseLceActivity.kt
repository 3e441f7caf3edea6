/*
 * Activity base that switches between loading, content, error and empty states by toggling a
 * content view against a state view that implements ILceViewState. Subclasses supply both ids, and
 * both views are looked up each time the content is set. The state view's back and retry events go
 * to onBackPressed and retry. Before any layout is set, both references are null, so the show
 * methods do nothing.
 */
package com.obtenia.ydlcommon.mvp.lce

import android.view.View
import androidx.annotation.CallSuper
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import lce.ILceViewState

abstract class BaseLceActivity<V : IView, P : IPresenter<V>> : BaseMvpActivity<V, P>(),
    ILceView {

    private var stateView: ILceViewState? = null
    private var contentView: View? = null


    private fun findContentView(): View {
        val view = findViewById<View>(getContentViewId())
        return view ?: throw NullPointerException(
            "请检查布局文件中 ContentView 是否设置 , className:" + javaClass.simpleName
        )
    }

    private fun findStateView(): ILceViewState {
        val view = findViewById<View>(getStateViewId())
        // Throws if the id is missing or the view does not implement ILceViewState, so a bad
        // layout fails as soon as the content is set.
        return if (view == null || view !is ILceViewState) {
            throw NullPointerException(
                "请检查布局文件中 StateView 是否设置，StateView 需继承 ILceViewState 接口" +
                        " , className:" + javaClass.simpleName
            )
        } else {
            view.setListener(object : ILceViewState.StateListener {
                override fun onBack() {
                    onBackPressed()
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
        // INVISIBLE hides the content but keeps its layout space.
        contentView?.visibility = View.INVISIBLE
        stateView?.showError(msg)
    }

    override fun showLoading() {
        // Unlike error and empty, loading leaves the content visible.
        contentView?.visibility = View.VISIBLE
        stateView?.showLoading()
    }


    override fun showEmpty(msg: String) {
        contentView?.visibility = View.INVISIBLE
        stateView?.showEmpty(msg)
    }

    abstract fun getStateViewId(): Int

    abstract fun getContentViewId(): Int

    @CallSuper
    override fun onContentChanged() {
        super.onContentChanged()
        stateView = findStateView()
        contentView = findContentView()
    }


}
