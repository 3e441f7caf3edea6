/*
 * A full-area overlay that switches between a loading logo, an empty-state panel and hidden,
 * driven by integer type codes. showState records the requested type in DEFAULT_TYPE and toggles
 * the three containers found through getCachedView. The retry and back buttons report taps to a
 * LoadingActionListener set through setListener. It inflates the same layout as YDLStateView but
 * loads the logo with Glide.
 */
package com.obtenia.ydlcommon.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.obtenia.ydlcommon.R

class LogoLoadingView constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
        /**
         * Declared before the init block so the cache exists when initView runs.
         */
        private val viewCache = mutableMapOf<Int, View>()
        companion object {
            const val TYPE_LOADING = 1  //加载中
            const val TYPE_EMPTY = 2    //空状态
            const val TYPE_HIDDEN = 3   //正常显示
        }
        /**
         * Starts as TYPE_LOADING and is overwritten by every showState call, including calls with
         * codes the when block does not handle.
         */
        var DEFAULT_TYPE = TYPE_LOADING
        init {
            initView()
        }

        var mListener: LoadingActionListener? = null

        /**
         * The layout must hold these ids with exactly these view types, or the non-null casts
         * throw during construction.
         */
        private fun initView() {
            View.inflate(context, R.layout.platform_logo_loading_view, this);
            Glide.with(context).load(R.drawable.platform_loading_logo).into(getCachedView(R.id.logo_loading_gif) as ImageView)
            (getCachedView(R.id.reset_btn)as TextView).setOnClickListener { handleResetClick(this@LogoLoadingView, it) }
            (getCachedView(R.id.back_btn)as TextView).setOnClickListener { handleBackClick(this@LogoLoadingView, it) }
        }

        private fun handleResetClick(logoView: LogoLoadingView, it: View?) {
            logoView.mListener?.onResetClick()
        }

        private fun handleBackClick(logoView: LogoLoadingView, it: View?) {
            logoView.mListener?.onBackClick()
        }

        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * Misses are not cached, so an absent id is looked up again on every call.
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

        fun setListener(listener: LoadingActionListener){
            mListener = listener
        }

        interface LoadingActionListener{
            fun onResetClick()
            fun onBackClick()
        }

        /**
         * A type other than the three constants changes no visibility, but it is still stored.
         */
        fun showState(type: Int,msg: String?) {
            DEFAULT_TYPE = type
            when (type) {
                TYPE_LOADING -> {
                    (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.VISIBLE
                    (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.GONE
                    (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.VISIBLE
                }
                TYPE_EMPTY -> {
                    (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.GONE
                    (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.VISIBLE
                    (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.VISIBLE
                    // A null message keeps whatever text the hint view showed before.
                    if(msg!=null){
                        (getCachedView(R.id.hint_msg)as TextView).setText(msg)
                    }
                }
                TYPE_HIDDEN -> {
                    (getCachedView(R.id.logo_loading_gif_rl)as LinearLayout).visibility = View.GONE
                    (getCachedView(R.id.empty_rl)as LinearLayout).visibility = View.GONE
                    (getCachedView(R.id.loading_rl)as RelativeLayout).visibility = View.GONE
                }
            }
        }
}
