/*
 * Singleton (String?, Int) -> Unit function that ignores both arguments.
 */
package com.obtenia.consultantim

object StringIntCallback : (String?, Int) -> Unit {
    override fun invoke(p1: String?, p2: Int) {
    }
}
