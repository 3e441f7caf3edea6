/*
 * Follows a non-VIP user from the shelf's first book to the mall. It checks that the year card
 * alone triggers no ad count and that the probation card opens the ad page after one rewarded ad.
 * Five rewarded ads in all make the user VIP and close that page.
 */
package com.dalvorix.starcomic

import com.dalvorix.starcomic.model.database.UserVip
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.activity.mall.MallActivity
import com.dalvorix.starcomic.view.activity.mall.MallAdActivity
import com.dalvorix.starcomic.view.fragment.BookShelfFragment
import com.kwad.sdk.api.KsLoadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MallTest : AppTest() {

    @Test
    fun fiveRewardAdsMakeTheUserVipAndAdsWithoutRewardDoNot() {
        val shelf = launch().page<BookShelfFragment>().binding
        idle { shelf.comicList.count() == 3 }
        shelf.comicList.item(0).performClick()
        // The detail page is passed over; for a non-VIP user it starts the mall next.
        startNext(BookDetailActivity::class.java)
        val mall = startNext(MallActivity::class.java)
        mall.binding.yearMemberCard.performClick()
        idle()
        // The year card with no reward leaves the ad count at 0.
        assertEquals(0, UserVip.adShowCount)
        KsLoadManager.rewardNextAd()
        mall.binding.probationMemberCard.performClick()
        val mallAd = startNext(MallAdActivity::class.java)
        assertEquals("免费领取会员(1/5)", mallAd.binding.adShowCountTitle.text)
        // Three more rewarded taps take the title from 1/5 to 4/5. Each tap waits for the loading
        // dialog to close before the next.
        repeat(3) {
            KsLoadManager.rewardNextAd()
            mallAd.binding.probationMember.performClick()
            idle { !com.dalvorix.module_component.dialog.LoadingDialog.isShowing() }
        }
        assertEquals("免费领取会员(4/5)", mallAd.binding.adShowCountTitle.text)
        assertFalse(UserVip.isVip)
        // The fifth reward sets isVip and finishes MallAdActivity.
        KsLoadManager.rewardNextAd()
        mallAd.binding.probationMember.performClick()
        assertTrue(idle { UserVip.isVip })
        assertTrue(mallAd.isFinishing)
    }
}
