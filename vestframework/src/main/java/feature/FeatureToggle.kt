/*
 * Always reports the feature as off, whatever the caller.
 */
package feature

/** Features switched on for this build: the chat title's listen badge is off. */
object FeatureToggle {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
