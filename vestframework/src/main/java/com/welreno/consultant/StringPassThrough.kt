/*
 * Returns the given string unchanged as a CharSequence, matching the transform type that
 * joinToString accepts.
 */
package com.welreno.consultant

object StringPassThrough : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence = value
}
