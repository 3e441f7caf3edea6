package com.obtenia.ydlcommon.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.obtenia.ydlcommon.ui.LoadingDialogFragment
import com.welreno.user.UserManager

/**
 * A screen laid out by its view binding ([getViewBinding]), set up in [initViewAndData]. It can
 * draw under a transparent status bar ([turnOnImmersiveStatusBar]) and use dark status icons
 * ([setStatusBarBlackFont]).
 */
abstract class BaseActivityWithViewBinding<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    protected lateinit var mContext: Activity

    abstract fun getViewBinding(): VB

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    open fun turnOnImmersiveStatusBar(): Boolean = false

    open fun setStatusBarBlackFont(): Boolean = true

    fun isLogin(): Boolean = UserManager.isLogin()

    fun showFragment(dialog: DialogFragment?, tag: String) {
        dialog?.show(supportFragmentManager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = getViewBinding()
        setContentView(binding.root)
        var flags = window.decorView.systemUiVisibility
        if (turnOnImmersiveStatusBar()) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (setStatusBarBlackFont()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        initViewAndData(savedInstanceState)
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
}
