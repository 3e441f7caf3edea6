package com.obtenia.ydlcommon.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.ui.LoadingDialogFragment

/**
 * Base of the program's screens: a screen names its layout in [layoutResId] and sets itself up in
 * [initDataAndEvent], which runs once the layout is in place; a screen with layout 0 has none.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected lateinit var mContext: Activity

    /** The screen's requests, dropped when it is destroyed. */
    protected val mDisposables = CompositeDisposable()

    protected abstract fun layoutResId(): Int

    protected abstract fun initDataAndEvent()

    fun showFragment(dialog: DialogFragment?, tag: String) {
        dialog?.show(supportFragmentManager, tag)
    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    /** The status bar is coloured through the window: this base adds no view of its own for it. */
    open fun getStatusView(): View? = null

    /** Colours the navigation bar at the bottom of the screen. */
    fun setBottomColor(color: String) {
        window.navigationBarColor = Color.parseColor(color)
    }

    /** The screen's status bar; null leaves the theme's. */
    open fun getStatusViewOptions(): StatusViewOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        if (layoutResId() != 0) setContentView(layoutResId())
        getStatusViewOptions()?.let { applyStatusBar(it) }
        initDataAndEvent()
    }

    private var progressDialog: LoadingDialogFragment? = null

    /** A loading dialog over the screen, with [message] when one is given. */
    @JvmOverloads
    open fun showProgressDialog(message: String? = null) {
        dismissProgressDialog()
        progressDialog = LoadingDialogFragment.newInstance(message).also { it.show(supportFragmentManager, "loading") }
    }

    open fun dismissProgressDialog() {
        progressDialog?.dismissQuietly()
        progressDialog = null
    }

    private fun applyStatusBar(options: StatusViewOptions) {
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        if (options.showStatusView) {
            window.statusBarColor = Color.parseColor(options.statusColor)
        } else {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        flags = if (options.darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decor.systemUiVisibility = flags
    }
}
