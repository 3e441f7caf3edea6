/*
 * Identity selector that returns each String as its own CharSequence.
 */
package com.welreno.consultant

object StringSelector : (String) -> CharSequence {
    override fun invoke(item: String): CharSequence = item
}
