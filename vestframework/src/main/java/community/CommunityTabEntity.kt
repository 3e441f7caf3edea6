/*
 * Holds a tab's title and two icon ids and returns them through FlycoTabLayout's CustomTabEntity
 * interface.
 */
package community

import com.flyco.tablayout.listener.CustomTabEntity

/** A tab of the community's tab bars: its title, and its icons (0: none). */
class CommunityTabEntity(private val title: String, private val selectedIcon: Int, private val unSelectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
