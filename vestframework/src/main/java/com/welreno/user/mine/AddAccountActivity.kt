/*
 * Shows a two-page screen for adding an account, with TopTabSelectLayout tabs above a ViewPager. A
 * tab click moves the pager and a page swipe moves the tab highlight, so either control can drive
 * the selection and the two stay in step. AddAccountLauncher opens the screen with
 * startActivityForResult, so the caller gets the outcome in its own onActivityResult under the
 * request code it passed. Every method first offers its call to PatchProxy with patchRedirect and
 * returns early only when the patched result reports isSupported.
 */
package com.welreno.user.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.adapter.FragmentWithTabPagerAdapter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.view.widgets.TopTabSelectLayout
import com.welreno.user.R
import com.welreno.user.mine.fragment.AddAliAccountFragment
import com.welreno.user.mine.fragment.AddBankAccountFragment
import kotlinx.android.synthetic.main.user_mine_activity_add_account.*

class AddAccountActivity : BaseActivity() {
    override fun getStatusViewOptions(): StatusViewOptions {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 21720, arrayOfNulls<Class<*>>(0), StatusViewOptions::class.java)
        if (result.isSupported) {
            return result.result as StatusViewOptions
        }
        return StatusViewOptions(true,true)
    }

    override fun initDataAndEvent() {

        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 21721, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Titles and fragments are parallel lists: index 0 pairs "支付宝" with AddAliAccountFragment
        // and index 1 pairs "银行卡" with AddBankAccountFragment, and the same titles are set on
        // top_layout below, so all three must keep one order.
        val list = ArrayList<String>()
        list.add("支付宝")
        list.add("银行卡")
        val fragments = ArrayList<Fragment>()
        fragments.add(AddAliAccountFragment())
        fragments.add(AddBankAccountFragment())
        val pagerAdapter=FragmentWithTabPagerAdapter(supportFragmentManager,list,fragments)
        top_layout.setTabs("支付宝", "银行卡")
        top_layout.setSelectIndex(0)
        top_layout.setLineViewVisible(View.GONE)
        top_layout.setOnSelectTabClickListener(object :TopTabSelectLayout.OnSelectTabClickListener{
            override fun onReturnClickListener() {

            }
            // The tab index is used directly as the pager page, which holds only while the tabs
            // and the fragments share the same order.
            override fun selectTabClickListener(index: Int) {

                if (PatchProxy.proxy(arrayOf<Any?>(index), this, patchRedirect, false, 21725, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }

                viewpager.currentItem = index
            }
        })
        viewpager.setCurrentItem(0)
        viewpager.setAdapter(pagerAdapter)
        viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Pairs with selectTabClickListener above so the tab highlight follows a page the user
            // reached by swiping rather than by tapping a tab.
            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(position), this, patchRedirect, false, 21726, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                top_layout.setSelectIndex(position)
            }
        })
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_add_account
    }
    // JvmField makes launcher and patchRedirect plain static fields, so callers reach
    // AddAccountActivity.launcher.start directly and every PatchProxy call in this class reads the
    // same patchRedirect.
    companion object {
        @JvmField
        val launcher= AddAccountLauncher()
        @JvmField
        var patchRedirect:ChangeQuickRedirect? = null
    }
    class AddAccountLauncher{
        /**
         * The intent carries no data; requestCode is how the caller tells this result apart, as
         * ChooseAccountActivity does with REQUEST_ADD.
         */
        fun start( activity:Activity, requestCode:Int) {

            if (PatchProxy.proxy(arrayOf<Any?>(activity, requestCode), this, patchRedirect, false, 21724, arrayOf<Class<*>>(Activity::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent=Intent(activity,AddAccountActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
