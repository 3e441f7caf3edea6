/*
 * Lists search suggestions and colours the current search word inside each one with the main theme
 * colour. setSearchWord stores the word and rebinds every row, so the highlight follows the latest
 * word.
 */
package com.welreno.consultant.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.consultant.R

import searchbean.SuggestItem

class SearchWordsAdapter(data: MutableList<SuggestItem>) :
    BaseQuickAdapter<SuggestItem, BaseViewHolder>(R.layout.consultant_item_search_words_old, data) {
    private var searchWord: String = ""

    override fun convert(holder: BaseViewHolder, item: SuggestItem) {
        holder.getView<TextView>(R.id.tv_search_words)
            .text = highlightSearchWord(item.suggest_content, searchWord)
    }

    fun setSearchWord(searchWord: String) {
        this.searchWord = searchWord
        notifyDataSetChanged()
    }

    /**
     * 高亮文本中的特定搜索词。
     *
     * @param words      原始文本
     * @param searchWord 需要高亮的搜索词
     */
    private fun highlightSearchWord(words: String, searchWord: String): SpannableString {
        val spannableString = SpannableString(words)
        // Only the first match is coloured, because indexOf returns the earliest one. For example,
        // with words "abcab" and searchWord "ab", indices 0 to 2 are coloured, end exclusive.
        if (words.contains(searchWord)) {
            val startIndex = words.indexOf(searchWord)
            val endIndex = startIndex + searchWord.length
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(mContext, R.color.platform_main_theme)
            )
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from extending to text inserted at either
            // edge of the span.
            spannableString.setSpan(
                colorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
