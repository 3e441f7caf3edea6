/*
 * Shows a full-area overlay for the loading, empty and error states of a screen, and hides it to
 * reveal the content, implementing ILceViewState. The layout is inflated once at construction.
 * Every state method toggles the same three containers, found through getCachedView, which
 * remembers findViewById results by id. Taps on the retry and back buttons go to whichever
 * StateListener was last passed to setListener.
 */
package com.obtenia.ydlcommon.mvp.lce.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.R
import lce.ILceViewState

class YDLStateView constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs),ILceViewState {
        /**
         * Declared above the init block so the map already exists when initView runs, because
         * property initializers and init blocks execute in source order.
         */
        private val viewCache = mutableMapOf<Int, View>()

        init {
            initView()
        }

        /**
         * Its null initializer runs after initView, so any value assigned inside initView would be
         * overwritten.
         */
        var mListener: ILceViewState.StateListener? = null
        /**
         * The layout must contain these ids with exactly these view types, or the non-null casts
         * throw during construction.
         */
        private fun initView() {
            View.inflate(context, R.layout.platform_logo_loading_view, this);
            ImageLoader2.with(this).load(R.drawable.platform_loading_logo).into(getCachedView(R.id.logo_loading_gif) as ImageView)
            (getCachedView(R.id.reset_btn)as TextView).setOnClickListener { handleResetClick(this@YDLStateView, it) }
            (getCachedView(R.id.back_btn)as TextView).setOnClickListener { handleBackClick(this@YDLStateView, it) }
        }

        /**
         * loading
         */
        override fun showLoading() {
            (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.VISIBLE
        }

        /**
         * 空列表
         */
        override fun showEmpty(msg: String) {
            (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.VISIBLE
            (getCachedView(R.id.hint_msg)as TextView).setText(msg)
        }

        /**
         * 隐藏
         */
        override fun showContent() {
            (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.GONE
        }

        /**
         * 请求错误
         */
        override fun showError(msg: String) {
            (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.VISIBLE
            (getCachedView(R.id.hint_msg)as TextView).setText(msg)
        }

        /**
         * Called by the retry button; when no listener has been set, the tap does nothing.
         */
        private fun handleResetClick(logoView: YDLStateView, it: View?) {
            logoView.mListener?.onRetry()
        }

        private fun handleBackClick(logoView: YDLStateView, it: View?) {
            logoView.mListener?.onBack()
        }

        /**
         * After clearing, the next lookups fall back to findViewById and fill the cache again.
         */
        fun clearViews() {
            viewCache.clear()
        }

        /**
         * Returns null when the id is not in this layout. Only found views are cached, so a
         * missing id is searched again on every call.
         */
        fun getCachedView(id: Int): View? {
            var view = viewCache[id]
            if (view == null) {
                view = findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
            return view
        }

        override fun setListener(listener: ILceViewState.StateListener){
            mListener = listener
        }
}
