/*
 * Shows psychological tests grouped into category tabs in a ViewPager, plus a banner counting
 * unused test red packets. The activity is the view side of an MVP pair. initDataAndEvent reads
 * the launch extras, wires the title bar and asks the presenter for categories. onResume asks for
 * coupons when the user is logged in. The lists come back through showCategories and
 * showRedPacketTips. The companion launchers write the extras that initDataAndEvent reads.
 */
package com.welreno.tests.list.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.PopupUtils
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.presenter.TestListActivityPresenter
import com.welreno.tests.list.view.adapter.TestListPagerAdapter
import com.welreno.tests.search.TestSearchActivity
import model.TestCategory
import kotlinx.android.synthetic.main.tests_activity_test_list.*
import router.LoginManager

@Route(path = "/ceshi/list")
class TestListActivity : BaseMvpActivity<TestListView, TestListActivityPresenter>(), TestListView {

    /**
     * Kept so the page listener can map a position to its category name and tab; it stays null
     * until showCategories runs, so the safe calls there give null before that.
     */
    private var categories: MutableList<TestCategory>? = null
    /**
     * Set from the "tab" extra and used only when isMine is false.
     */
    private var selectedTab: String? = null
    /**
     * Holds the popup opened from the title bar's right image so that a back press can close it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Set from the "is_mine" extra; when true it overrides selectedTab when the first page is
     * chosen.
     */
    private var isMine = false
    /**
     * An empty list hides the banner. Otherwise the text reports the count, so three entries give
     * "还有3个心理测试红包等你使用", and tapping the banner goes to the red packet screen through LoginManager.
     */
    override fun showRedPacketTips(list: java.util.ArrayList<TestsRedPacketBean>) {
        if (list.isEmpty()) {
            llTestRedPacketTips.visibility = View.GONE
        } else {
            llTestRedPacketTips.visibility = View.VISIBLE
            val buffer = StringBuffer()
            buffer.append("还有")
                    .append(list.size)
                    .append("个心理测试红包等你使用")

            tvTestRedPacketTips.text = buffer.toString()
            llTestRedPacketTips.setOnClickListener { LoginManager.myRedPockIntent(this) }
        }
    }

    /**
     * The adapter is replaced and the tabs are relinked on every call. The start page is the first
     * category whose tab is "my" when isMine is set, or else the first whose tab equals
     * selectedTab. With no match the index stays 0. With an empty selectedTab the current item is
     * not touched.
     */
    override fun showCategories(testCategoryList: MutableList<TestCategory>) {
        categories = testCategoryList
        viewPager.adapter = TestListPagerAdapter(supportFragmentManager, this, testCategoryList)
        tabLayout.setupWithViewPager(viewPager)
        if (isMine) {
            var myIndex = 0
            for ((index, testCategory) in testCategoryList.withIndex()) {
                if (testCategory.tab == "my") {
                    myIndex = index
                    break
                }
            }
            viewPager.currentItem = myIndex
        } else {
            if (!selectedTab.isNullOrEmpty()) {
                var selectedIndex = 0
                for ((index, testCategory) in testCategoryList.withIndex()) {
                    if (testCategory.tab == selectedTab) {
                        selectedIndex = index
                        break
                    }
                }
                viewPager.currentItem = selectedIndex
            }
        }
    }

    override fun initDataAndEvent() {
        //数据
        if (intent != null && intent.hasExtra(EXTRA_IS_MINE))
            isMine = intent.getBooleanExtra(EXTRA_IS_MINE, false)

        if (intent != null && intent.hasExtra(EXTRA_TAB))
            selectedTab = intent.getStringExtra(EXTRA_TAB)

        titleBar.setOnRightTextClick { _, _ ->
            TestSearchActivity.start(this)
        }
        titleBar.setRightImageListener {
            popupWindow = PopupUtils.show(mContext, titleBar.rootView, 0, 0)
        }

        //网络
        requirePresenter().loadCategories()

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Every selection logs the category and sends a Testtype_click event with its name.
            // Selecting the "my" or "unpay" tab also starts one-key login.
            override fun onPageSelected(position: Int) {
                onTabSelectionChanged()
                Logger.log("page selected: ${categories?.get(position)?.name}")

                Analytics.get().builder().put("test_type_click", "${categories?.get(position)?.name}").send("Testtype_click")

                if ("my".equals(categories?.get(position)?.tab)
                        || "unpay".equals(categories?.get(position)?.tab)
                ) {
                    LoginManager.loginByOneKeyLogin(this@TestListActivity, true)
                }
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Categories are reloaded only for request code 33 with RESULT_OK.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
            requirePresenter().loadCategories()
    }

    override fun onBackPressed() {
        // An open popup takes the back press and is closed without leaving the screen.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        //只有已经登录才刷新优惠券数据
        if (LoginManager.isLogin()) {
            requirePresenter().loadCoupons()
        }
    }

    private fun onTabSelectionChanged() {
    }

    override fun showToast(toast: String?) {
        // A null message is shown as an empty string.
        ToastUtils2.showToast(toast ?: "")
    }

    override fun createPresenter(): TestListActivityPresenter {
        return TestListActivityPresenter()
    }

    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_list
    }

    override fun onError(t: Throwable) {
        // 处理错误信息
        RemindManager.handleError(mContext, t)
    }

    companion object TestListLauncher {
        private const val REQUEST_CODE = 33
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_IS_MINE = "is_mine"

        fun launch(context: Context) {
            LogHelper.getInstance().v("跳转到测试题")
            context.startActivity(Intent(context, TestListActivity::class.java))
        }

        /**
         * The extra is put even when tab is null, so hasExtra is true and selectedTab is read back
         * as null.
         */
        fun launchWithTab(context: Context, tab: String?) {
            LogHelper.getInstance().v("跳转到测试题")
            context.startActivity(Intent(context, TestListActivity::class.java).apply {
                putExtra(EXTRA_TAB, tab)
            })
        }

        fun launchMine(context: Context, isMine: Boolean) {
            LogHelper.getInstance().v("跳转到测试题")
            context.startActivity(Intent(context, TestListActivity::class.java).apply {
                putExtra(EXTRA_IS_MINE, isMine)
            })
        }
    }

}
