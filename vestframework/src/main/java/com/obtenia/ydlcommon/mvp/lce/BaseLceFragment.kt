/*
 * Finds a state view and a content view in the fragment's view once it is created, then routes the
 * show calls to them. showContent and showLoading keep the content visible, while showError and
 * showEmpty make it INVISIBLE (it still takes up space) and pass the message to the state view.
 * Back and retry taps on the state view go to the activity's back handling and to retry(). The
 * references are held only from onViewCreated to onDestroyView, and outside that window the show
 * calls do nothing.
 */
package com.obtenia.ydlcommon.mvp.lce

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import lce.ILceViewState
import java.util.Objects

/**
 * Fragment with the same state/content switching, bound to the view created in onCreateView.
 */
abstract class BaseLceFragment<V : IView, P : IPresenter<V>> : BaseMvpFragment<V, P>(),
    ILceView {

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
                    // activity may be null once detached, in which case the back tap is ignored.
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
        contentView?.visibility = View.INVISIBLE
        stateView?.showError(msg)
    }

    /**
     * Loading leaves the content visible, unlike showError and showEmpty.
     */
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

    /**
     * Clearing the references lets the destroyed view hierarchy be released; later show calls
     * become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stateView = null
        contentView = null
    }

    /**
     * Subclasses that override this must call super, or both views stay null and every show call
     * does nothing.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state view is looked up first, so a missing state view throws before the content
        // lookup runs.
        stateView = findStateView(view)
        contentView = findContentView(view)
        Objects.requireNonNull(contentView, "请检查布局文件中ContentView是否设置，id需为R.id.lce_content_view")
    }

}
