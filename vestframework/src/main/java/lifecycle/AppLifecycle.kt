/*
 * Lets a module run setup when the application is created.
 */
package lifecycle

import android.app.Application

/** A module's part in the application's start, handed in by a ConfigProvider. */
interface AppLifecycle {
    fun onCreate(application: Application)
}
