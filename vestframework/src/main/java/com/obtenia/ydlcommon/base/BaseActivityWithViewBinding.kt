/*
 * Sets a screen's content from a view binding instead of a layout id, and styles the status bar
 * before the subclass sets itself up. onCreate keeps the saved state. initDataAndEvent then
 * installs binding.root, merges the status bar flags into the decor view, and calls
 * initViewAndData with that state.
 */
package com.obtenia.ydlcommon.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.welreno.user.UserManager

/**
 * A screen ([BaseActivity]) laid out by its view binding ([getViewBinding]), set up in [initViewAndData]. It can
 * draw under a transparent status bar ([turnOnImmersiveStatusBar]) and use dark status icons
 * ([setStatusBarBlackFont]).
 */
abstract class BaseActivityWithViewBinding<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB

    /**
     * Kept because initDataAndEvent receives no bundle, yet initViewAndData needs the one passed
     * to onCreate.
     */
    private var savedState: Bundle? = null

    abstract fun getViewBinding(): VB

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    open fun turnOnImmersiveStatusBar(): Boolean = false

    open fun setStatusBarBlackFont(): Boolean = true

    fun isLogin(): Boolean = UserManager.isLogin()

    /**
     * The content comes from the binding in initDataAndEvent, not from this id.
     */
    override fun layoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun initDataAndEvent() {
        binding = getViewBinding()
        setContentView(binding.root)
        // Starts from the decor view's current flags and only adds to them, so flags that are
        // already set stay in place.
        var flags = window.decorView.systemUiVisibility
        if (turnOnImmersiveStatusBar()) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (setStatusBarBlackFont()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        initViewAndData(savedState)
    }
}
