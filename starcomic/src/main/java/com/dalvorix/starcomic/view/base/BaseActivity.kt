/*
 * Base for data-binding activities: onCreate sets up immersive system bars and the display refresh
 * rate, inflates the constructor's layout into binding, shows its root, and then calls initViews
 * and initListener in that order.
 */
package com.dalvorix.starcomic.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalvorix.module_utils.RefreshRateUtil
import com.dalvorix.starcomic.config.ActivityConfig
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<T : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity() {
    lateinit var binding: T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        RefreshRateUtil.setRefreshRate(this, ActivityConfig.DEFAULT_DISPLAY_REFRESH_RATE)
        binding = DataBindingUtil.inflate<T>(
            layoutInflater,
            layoutId,
            null,
            false
        )
        setContentView(binding.root)
        // Runs only after setContentView, so subclasses can already use binding and its views
        // here.
        initViews()
        initListener()
    }
    abstract fun initViews()
    abstract fun initListener()
}
