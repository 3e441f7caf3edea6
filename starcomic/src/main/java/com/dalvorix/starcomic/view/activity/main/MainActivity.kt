/*
 * Main screen, with four tab fragments in a ViewPager2 kept in step with a bottom navigation bar
 * in both directions. On start it shows a loading dialog that a coroutine closes after 6 seconds,
 * showing an error toast if the dialog was still open. The back key has to be pressed twice within
 * 2 seconds to leave.
 */
package com.dalvorix.starcomic.view.activity.main

import android.os.SystemClock
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityMainBinding
import com.dalvorix.starcomic.view.adapter.fragment.FragmentPageAdapter
import com.dalvorix.starcomic.view.base.BaseActivity
import com.dalvorix.starcomic.view.fragment.BookShelfFragment
import com.dalvorix.starcomic.view.fragment.ClassFragment
import com.dalvorix.starcomic.view.fragment.HomeFragment
import com.dalvorix.starcomic.view.fragment.MineFragment
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main) {

    companion object {
        /**
         * Shared handle to the pager so other code can switch tabs; null until initViews runs.
         */
        var viewPager2: ViewPager2? = null
    }

    private var lastBackTime: Long = 0

    override fun initViews() {
        LoadingDialog.show(this, "加载中...")

        // If the loading dialog is still up after 6 seconds, report a request failure and close it
        lifecycleScope.launch(Dispatchers.IO) {
            delay(6000)
            if (LoadingDialog.isShowing()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    Toasty.error(this@MainActivity, "数据请求异常").show()
                }
            }
            // Runs after the delay whether or not the dialog is still showing. The toast is posted
            // to Main because this coroutine runs on IO.
            LoadingDialog.cancel()
        }

        viewPager2 = binding.mainViewPager

        // A limit of 4 with four pages keeps every fragment alive once created.
        binding.mainViewPager.offscreenPageLimit = 4
        binding.mainViewPager.adapter = FragmentPageAdapter(
            this,
            listOf(
                HomeFragment(),
                ClassFragment(),
                BookShelfFragment(),
                MineFragment()
            )
        )
    }

    override fun initListener() {
        binding.mainBottomNavigation.setOnItemSelectedListener {
            // The menu item's order is used as the page index, so menu orders must match the
            // fragment list order (0 to 3).
            binding.mainViewPager.setCurrentItem(it.order)
            true
        }

        binding.mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page position indexes the menu, so the bar follows swipes as well as taps.
                binding.mainBottomNavigation.selectedItemId =
                    binding.mainBottomNavigation.menu.getItem(position).itemId
            }
        })
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A press more than 2000 ms after the previous one only shows the warning and records the
        // time, e.g. presses at 10000 and 11500 ms: the second one goes on to super and leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK && SystemClock.uptimeMillis() - lastBackTime > 2000) {
            lastBackTime = SystemClock.uptimeMillis()
            Toasty.warning(this, "再按一次返回键退出").show()
            // Returning false without calling super keeps this press from reaching the default
            // back handling.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
