/*
 * Sets a Flutter view's initial Dart route to the route name that its owning activity or fragment
 * reports. For a fragment, the view is passed in separately.
 */
package flutterpage

import com.talletra.ydl_flutter_base.base.BaseFlutterActivity
import com.talletra.ydl_flutter_base.base.BaseFlutterFragment
import io.flutter.view.FlutterView

/** Opens a Flutter page's Dart route on its view. */
object FlutterPageBinder {
    @JvmStatic
    fun bindActivity(activity: BaseFlutterActivity) {
        activity.flutterView.setInitialRoute(activity.getRouteName())
    }

    @JvmStatic
    fun bindFragment(fragment: BaseFlutterFragment, view: FlutterView) {
        view.setInitialRoute(fragment.getRouteName())
    }
}
