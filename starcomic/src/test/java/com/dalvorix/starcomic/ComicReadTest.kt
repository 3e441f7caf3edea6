/*
 * Opens the first chapter of the first home book. It checks that the reader shows three images
 * under 第1话 and that the next button moves freely from chapter 1 to 2. Going from 2 to 3 happens
 * only after a rewarded ad.
 */
package com.dalvorix.starcomic

import androidx.recyclerview.widget.RecyclerView
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.activity.read.ComicReadActivity
import com.dalvorix.starcomic.view.fragment.HomeFragment
import com.kwad.sdk.api.KsLoadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ComicReadTest : AppTest() {

    @Test
    fun readsAChapterAndFromTheSecondOnNeedsARewardAdForTheNext() {
        val home = launch().page<HomeFragment>().binding
        idle { home.multiBookList.count() == 3 }
        home.multiBookList.item(0).findViewById<RecyclerView>(R.id.list_view).item(0).performClick()
        val detail = startNext(BookDetailActivity::class.java)
        idle { detail.binding.chapterList.count() == 4 }
        detail.binding.chapterList.item(0).performClick()
        val read = startNext(ComicReadActivity::class.java)
        assertTrue(idle { read.binding.readView.count() == 3 })
        assertEquals("第1话", read.binding.readTitle.text)
        read.binding.readNext.performClick()
        assertEquals("第2话", read.binding.readTitle.text)
        read.binding.readNext.performClick()
        // Without a reward, this tap leaves the title at 第2话.
        idle()
        assertEquals("第2话", read.binding.readTitle.text)
        KsLoadManager.rewardNextAd()
        // Only after KsLoadManager.rewardNextAd does the same tap reach 第3话, which can take
        // several looper rounds.
        read.binding.readNext.performClick()
        assertTrue(idle { read.binding.readTitle.text == "第3话" })
    }
}
