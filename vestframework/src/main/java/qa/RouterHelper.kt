/*
 * Every method looks up a service interface through ServiceLocator and forwards the call to it.
 * Only the trend call allows the service to be missing, and it replaces a null url, cover or title
 * with an empty string before calling.
 */
package qa

import android.app.Activity
import android.content.Intent
import com.welreno.dynamic.api.IDynamicService
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/** The other parts' pages that the FM player opens. */
object RouterHelper {
    /** True when a user is signed in; else the sign-in opens. */
    fun loginByOneKeyLogin(activity: Activity, isOpenDialog: Boolean): Boolean =
        ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(activity, isOpenDialog)

    /** The page publishing a programme to the trends; null while that part is not in the build. */
    fun publisFmToTrend(activity: Activity, url: String?, cover: String?, title: String?): Intent? =
        ServiceLocator.get(IDynamicService::class.java)?.publishFmToTrend(activity, url ?: "", cover ?: "", title ?: "")

    /**
     * The Intent comes straight from IAppService.mainIntent; this object adds nothing to it.
     */
    fun mainIntent(activity: Activity) = ServiceLocator.get(IAppService::class.java).mainIntent(activity)
}
