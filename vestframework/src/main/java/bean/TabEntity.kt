/*
 * Hands the tab layout its title and icon resource ids through the CustomTabEntity getters; all
 * three are fixed when the tab is built.
 */
package bean

import com.flyco.tablayout.listener.CustomTabEntity

/** A tab with a title and its selected and unselected icon resources (0 for none). */
class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
