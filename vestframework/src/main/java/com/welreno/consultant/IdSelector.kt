/*
 * Selector that maps a Doctor to its id as a CharSequence.
 */
package com.welreno.consultant

import bean.Doctor

object IdSelector : (Doctor) -> CharSequence {
    override fun invoke(item: Doctor): CharSequence = item.id
}
