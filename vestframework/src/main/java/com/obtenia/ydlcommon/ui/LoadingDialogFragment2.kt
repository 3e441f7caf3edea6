/*
 * A variant of the loading dialog that spins a loading image and sizes its window to a fixed
 * square. Message handling, show, dismiss and the view cache work as in LoadingDialogFragment. The
 * additions are startRotation, which onViewCreated starts, and onStart, which runs once the view
 * exists and reshapes the dialog window each time the fragment starts.
 */
package com.obtenia.ydlcommon.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obtenia.ydlcommon.R

class LoadingDialogFragment2 : DialogFragment() {

    private var message: String? = null
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Rotates the ivLoading view from 0 to 360 degrees once per second and restarts from 0 without
     * end.
     */
    private fun startRotation(rootView: View) {
        // 获取 ImageView 引用
        val imageView = rootView.findViewById<View>(R.id.ivLoading)

        // 创建旋转动画
        val animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
        animator.duration = 1000 // 动画时长，单位毫秒，1000毫秒即1秒
        animator.repeatMode = ValueAnimator.RESTART // 重复模式为重新开始
        animator.repeatCount = ValueAnimator.INFINITE // 无限循环

        // 启动动画
        animator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            message = it.getString(argMsgKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.platform_fragment_loading_dialog2, container, false)
    }

    /**
     * Runs every time the dialog becomes visible, after its window exists, so the size and
     * background set here take effect.
     */
    override fun onStart() {
        super.onStart()

        // 清除窗口默认背景
        dialog?.window?.setBackgroundDrawable(null)

        // 期望宽高改成多少 dp
        val width = 100

        // 把 dp 转为 px，应用到布局参数上
        val density = resources.displayMetrics.density
        // Converts dp to px: with density 2.75, 100 dp gives 275 px, so the window is 275 by 275
        // pixels. toInt drops any fraction.
        val widthPx = (width * density).toInt()

        dialog?.window?.setLayout(widthPx, widthPx)

        // The background ends up transparent, so only the layout's own drawing shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts before the message is applied, and each recreated view gets its own animator.
        startRotation(view)
        if (!TextUtils.isEmpty(message)) {
            view.findViewById<TextView>(R.id.tvMsg).text =
                message
        } else {
            view.findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        }
    }

    /**
     * The same remove-then-show sequence as LoadingDialogFragment, with failures printed and
     * ignored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches only non-null results and returns null when the view does not exist.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view!!
            }
        }
        return view
    }

    fun dismissQuietly() {
        this.dismissAllowingStateLoss()
    }

    companion object {
        private val argMsgKey = "arg_msg"
        /**
         * A null message is stored as-is and leads onViewCreated to hide the text view.
         */
        fun newInstance(msg: String?) = LoadingDialogFragment2().apply {
            arguments = Bundle().apply {
                putString(argMsgKey, msg)
            }
        }
    }
}
