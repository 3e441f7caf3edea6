package hd

import com.welreno.im.api.service.IImService
import service.ServiceLocator

/** The signed-in user's IM data, held by the IM service. */
object ImDataManager {
    val imService: IImService get() = ServiceLocator.get(IImService::class.java)

    /** Drops the IM session and what the IM service caches for the user. */
    fun clearImData() {
        imService.clear()
    }
}
