/*
 * Goes from the home tab into the first book's detail page as a user without VIP. It checks that
 * the mall opens at once and that chapters and comments load. It also checks that the like button
 * toggles and stores like@1 in MMKV, and that more comments load only after a rewarded ad.
 */
package com.dalvorix.starcomic

import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.activity.main.MainActivity
import com.dalvorix.starcomic.view.activity.mall.MallActivity
import com.dalvorix.starcomic.view.fragment.HomeFragment
import com.kwad.sdk.api.KsLoadManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class BookDetailTest : AppTest() {

    /**
     * Waits for the home list's three sections, taps the first book of the first section, and then
     * waits until the detail page has its book id.
     */
    fun MainActivity.openFirstBook(): BookDetailActivity {
        val home = page<HomeFragment>().binding
        idle { home.multiBookList.count() == 3 }
        home.multiBookList.item(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_view).item(0).performClick()
        val detail = startNext(BookDetailActivity::class.java)
        idle { detail.bookId != null }
        return detail
    }

    @Test
    fun detailShowsChaptersAndCommentsAndTogglesLikeAndSendsANonVipUserToTheMall() {
        val detail = launch().openFirstBook()
        // Checked first: opening the detail page as a non-VIP user started MallActivity.
        assertEquals(MallActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("星河恋曲", detail.binding.bookDetailCard.title.text)
        assertEquals("还未开始阅读", detail.binding.bookDetailCard.recordTitle.text)
        assertEquals(4, detail.binding.chapterList.count())
        assertEquals(4, detail.binding.commentList.count())
        detail.binding.bookLike.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "点赞成功" })
        // like@1 is the stored flag for the book whose id is 1, the first book here.
        assertTrue(MMKV.defaultMMKV().decodeBool("like@1"))
        detail.binding.bookLike.performClick()
        assertTrue(idle { ShadowToast.getTextOfLatestToast() == "已取消点赞" })
        detail.binding.moreComment.performClick()
        // Without a reward, the tap leaves the comment count at 4.
        idle()
        assertEquals(4, detail.binding.commentList.count())
        // After rewardNextAd the same tap loads two more comments, taking the count from 4 to 6.
        KsLoadManager.rewardNextAd()
        detail.binding.moreComment.performClick()
        assertTrue(idle { detail.binding.commentList.count() == 6 })
    }
}
