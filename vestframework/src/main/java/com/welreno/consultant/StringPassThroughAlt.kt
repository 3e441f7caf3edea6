/*
 * Performs the same identity mapping from String to CharSequence as StringPassThrough, returning
 * its argument unchanged.
 */
package com.welreno.consultant

object StringPassThroughAlt : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence = value
}
