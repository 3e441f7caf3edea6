/*
 * Expert click listener whose click sets ExpertSearchFragment's show status to false through
 * setShowStatic.
 */
package com.welreno.consultant

import listener.OnExpertClickListener

class DismissCallback : OnExpertClickListener {
    override fun onClick() {
        ExpertSearchFragment.setShowStatic(false)
    }
}
