/*
 * Covers the class, shelf and mine tabs. The class tab filters comics by tab and category, and the
 * shelf lists followed comics after a follow on a detail page. The mine tab clears the cache,
 * checks for updates, and takes feedback only after a rewarded ad.
 */
package com.dalvorix.starcomic

import android.view.View
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.fragment.BookShelfFragment
import com.dalvorix.starcomic.view.fragment.ClassFragment
import com.dalvorix.starcomic.view.fragment.MineFragment
import com.kwad.sdk.api.KsLoadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class TabsTest : AppTest() {

    @Test
    fun classTabBrowsesComicsByCategoryAndOrder() {
        val page = launch().page<ClassFragment>().binding
        // The first tab shows 4 comics; the second narrows this to 2, listed as 长街灯火 then 都市夜行人.
        assertTrue(idle { page.bookNum.text == "共4部漫画" })
        page.classTabs.item(1).performClick()
        assertTrue(idle { page.bookNum.text == "共2部漫画" })
        assertEquals(listOf("长街灯火", "都市夜行人"), (0..1).map { page.comicList.text(it, R.id.title) })
        // The second category keeps the same 2 comics but puts 都市夜行人 first.
        page.classCategory.item(1).performClick()
        assertTrue(idle { page.comicList.count() == 2 && page.comicList.text(0, R.id.title) == "都市夜行人" })
    }

    @Test
    fun bookShelfShowsLikedComicsAndTheOnesFollowedOnTheirDetailPage() {
        val main = launch()
        val shelf = main.page<BookShelfFragment>().binding
        // The shelf's liked list holds three comics, and its first one opens a detail page.
        assertTrue(idle { shelf.comicList.count() == 3 })
        shelf.comicList.item(0).performClick()
        val detail = startNext(BookDetailActivity::class.java)
        idle { detail.bookId != null }
        detail.binding.bookFollow.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "收藏成功" })
        // The follow list is checked after switching to the shelf tab: it holds this one book, and
        // its empty view is gone.
        main.binding.mainBottomNavigation.selectedItemId = R.id.menu_book_shelf
        assertTrue(idle { shelf.followList.count() == 1 })
        assertEquals(View.GONE, shelf.followEmptyView.visibility)
        assertEquals("星河恋曲", shelf.followList.text(0, R.id.title))
    }

    @Test
    fun mineTabClearsTheCacheChecksForUpdatesAndTakesFeedbackAfterARewardAd() {
        val main = launch()
        main.binding.mainBottomNavigation.selectedItemId = R.id.menu_mine
        val mine = main.page<MineFragment>().binding
        mine.clearCache.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "清理成功" })
        mine.checkUpdate.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "已是最新版" })
        mine.feedBack.performClick()
        // Without a reward, the feedback tap shows no 反馈成功 toast.
        idle()
        assertNotEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        KsLoadManager.rewardNextAd()
        mine.feedBack.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "反馈成功" })
    }
}
