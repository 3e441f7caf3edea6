/*
 * Keeps the title and both icon URLs in public properties and answers 0 to both resource getters,
 * so the layout gets no resource icon from it.
 */
package c7

import com.flyco.tablayout.listener.CustomTabEntity

/** One main tab: its title and the URLs of its selected and unselected icons. */
class TabEntity(val title: String, val selectedIconUrl: String, val iconUrl: String) : CustomTabEntity {
    override fun getTabTitle(): String = title

    /** The icons are images from the backend, not resources: VestTabLayout loads them by URL. */
    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
