/*
 * Checks that the splash saves the remote config into SPUtils (the Umeng key and channel and four
 * ad ids) and points CommonApiHelper.baseUrl at the server named by the starcomic.server system
 * property. It also checks that the main activity holds four tab pages.
 */
package com.dalvorix.starcomic

import com.blankj.utilcode.util.SPUtils
import com.dalvorix.starcomic.model.net.helper.CommonApiHelper
import com.dalvorix.starcomic.view.fragment.BookShelfFragment
import com.dalvorix.starcomic.view.fragment.ClassFragment
import com.dalvorix.starcomic.view.fragment.HomeFragment
import com.dalvorix.starcomic.view.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashKeepsTheRemoteConfigAndOpensTheFourTabs() {
        val main = launch()
        val sp = SPUtils.getInstance()
        assertEquals("starcomic-umeng", sp.getString("UMENG_APPKEY"))
        assertEquals("standin", sp.getString("UMENG_CHANNEL"))
        assertEquals(listOf("1001", "1002", "1003", "1004"),
            listOf("splashId", "interstitialId", "rewardId", "feedId").map { sp.getString(it) })
        assertEquals(System.getProperty("starcomic.server"), CommonApiHelper.baseUrl)
        assertEquals(4, main.binding.mainViewPager.adapter!!.itemCount)
        assertTrue(main.supportFragmentManager.fragments.map { it.javaClass as Class<*> }.containsAll(
            listOf<Class<*>>(HomeFragment::class.java, ClassFragment::class.java, BookShelfFragment::class.java, MineFragment::class.java)))
        // Picking the mine item turns the pager to index 3, the last of the four pages.
        main.binding.mainBottomNavigation.selectedItemId = R.id.menu_mine
        assertEquals(3, main.binding.mainViewPager.currentItem)
    }
}
