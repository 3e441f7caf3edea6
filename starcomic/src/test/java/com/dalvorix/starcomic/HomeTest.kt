/*
 * Checks the home tab. Two banners and three book sections load, the private zone opens only after
 * an ad grants its reward and then lists two books, and a section's more link opens that section's
 * whole list.
 */
package com.dalvorix.starcomic

import android.widget.TextView
import com.dalvorix.starcomic.view.activity.book.BookListMoreActivity
import com.dalvorix.starcomic.view.activity.book.PrivateZoneActivity
import com.dalvorix.starcomic.view.fragment.HomeFragment
import com.kwad.sdk.api.KsLoadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HomeTest : AppTest() {

    @Test
    fun homeShowsBannersAndListsAndOpensThePrivateZoneOnlyAfterARewardAd() {
        val home = launch().page<HomeFragment>()
        idle { home.binding.multiBookList.count() == 3 }
        assertEquals(2, home.binding.mainBanner.realCount)
        home.binding.privacyZoneBar.performClick()
        // Without a reward, the tap starts no activity at all.
        assertNull(nextStarted())
        KsLoadManager.rewardNextAd()
        home.binding.privacyZoneBar.performClick()
        val zone = startNext(PrivateZoneActivity::class.java)
        // The zone's list holds two books, 归途 first.
        idle { zone.binding.bookList.count() == 2 }
        assertEquals("归途", zone.binding.bookList.text(0, R.id.title))
    }

    @Test
    fun moreOpensTheWholeListOfItsType() {
        val home = launch().page<HomeFragment>()
        idle { home.binding.multiBookList.count() == 3 }
        home.binding.multiBookList.item(0).findViewById<TextView>(R.id.more).performClick()
        val more = startNext(BookListMoreActivity::class.java)
        assertEquals("热门推荐", more.binding.title.text)
        // idle's result is not asserted here, so the assertion below reports the actual count if 4
        // is never reached.
        idle { more.binding.bookList.count() == 4 }
        assertEquals(4, more.binding.bookList.count())
    }
}
