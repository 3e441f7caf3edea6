/*
 * register hands the Flutter activity to each of the three plugins' rigister methods in turn.
 * attach does this only when the fragment's activity is a FlutterActivity. Otherwise it does
 * nothing, and that includes a detached fragment whose activity is null.
 */
package plugin

import androidx.fragment.app.Fragment
import com.example.fm_plugin.common.CommonPlugin
import com.example.fm_plugin.course.CoursePlugin
import com.example.fm_plugin.test.TestPlugin
import io.flutter.app.FlutterActivity
import io.flutter.view.FlutterView

/** Registers the app's method-channel plugins on a Flutter page's view. */
object PluginRegistry {
    @JvmStatic
    fun register(activity: FlutterActivity) {
        CommonPlugin.rigister(activity)
        CoursePlugin.rigister(activity)
        TestPlugin.rigister(activity)
    }

    /** The plugins answer on their page's activity: a fragment's view gets them where its host is a Flutter page. */
    @JvmStatic
    fun attach(fragment: Fragment, view: FlutterView) {
        (fragment.activity as? FlutterActivity)?.let { register(it) }
    }
}
