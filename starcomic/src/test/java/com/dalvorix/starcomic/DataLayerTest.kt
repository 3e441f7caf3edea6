/*
 * Runs the comic calls against the test server and checks two things. Signed calls return data and
 * the response text is written back. A code other than 1 reaches onFailure.
 */
package com.dalvorix.starcomic

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.CartoonCateVO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DataLayerTest : AppTest() {

    @Test
    fun signedCallsAreAnsweredAndEachResponseIsWrittenBack() {
        // The server serves the whole run: what this test's calls write back comes after what it holds now.
        val indexWrites = { server.kept("/down/lsmh/new_index_list_write") }
        // The count taken before launch means only this run's writes are checked.
        val indexBefore = indexWrites().size
        launch()
        assertTrue(idle { indexWrites().size > indexBefore })
        // The write's "lsrt" field holds the response JSON as text.
        val index = JSONObject(indexWrites()[indexBefore]["lsrt"]!!)
        assertEquals(1, index.getInt("code"))
        assertEquals("热门推荐", index.getJSONObject("data").getJSONArray("book_list").getJSONObject(0).getString("title"))
        var cate: CartoonCateVO? = null
        // Filtering on data_type "2" leaves out writes that carry other data types.
        val writes = { server.kept("/down/lsmh/cartoon_cate_write").filter { it["data_type"] == "2" } }
        val before = writes().size
        LsmhApiHelper.getCartoonCate("2", "恋爱", "1", { cate = it }, {})
        assertTrue(idle { cate != null })
        assertEquals(listOf("星河恋曲", "校园晴空", "樱花信笺", "雨巷旧梦"), cate!!.list.map { it.title })
        assertTrue(idle { writes().size > before })
        // Index before is the first write made after the count was taken.
        val write = writes()[before]
        assertEquals(listOf("恋爱", "1"), listOf(write["category"], write["page"]))
        // A count of 4 matches the four titles checked above.
        assertEquals(4, JSONObject(write["lsrt"]!!).getJSONObject("data").getInt("count"))
    }

    @Test
    fun aCodeOtherThanOneReachesOnFailure() {
        val failures = mutableListOf<String>()
        LsmhApiHelper.getCartoonChapter("1", "0", {}, { failures += "${it.message}" })
        LsmhApiHelper.getCartoonList("0", {}, { failures += "${it.message}" })
        LsmhApiHelper.getBookDetail(0, {}, { failures += "${it.message}" })
        assertTrue(idle { failures.size == 3 })
        // The calls finish in any order, so the messages are sorted before they are compared.
        assertEquals(listOf("no such book: 0", "no such chapter: 1/0", "no such list: 0"), failures.sorted())
    }
}
