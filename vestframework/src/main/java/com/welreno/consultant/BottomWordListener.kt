/*
 * One callback carries the whole loaded word list as homebean.BottomWord items.
 */
package com.welreno.consultant

/** Hears the search words shown under the search bar. */
interface BottomWordListener {
    fun onBottomWordsLoaded(wordList: List<homebean.BottomWord>)
}
