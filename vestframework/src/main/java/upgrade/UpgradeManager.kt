/*
 * Resets the put-off version by storing an empty string under ignoredVersion with SpUtils, through
 * one shared instance.
 */
package upgrade

import com.obtenia.ydlcommon.utils.SpUtils

/** The app's update prompt: a version the user put off is asked about again after [reset]. */
class UpgradeManager private constructor() {
    fun reset() {
        SpUtils.putString(IGNORED_VERSION, "")
    }

    companion object {
        private const val IGNORED_VERSION = "ignoredVersion"
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance
    }
}
