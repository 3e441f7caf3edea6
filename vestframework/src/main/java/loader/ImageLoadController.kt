/*
 * Pauses and resumes a page's Glide requests. The host can be an activity, fragment, view or
 * context. markFling and markIdle only record state in flinging; the caller reads that flag to
 * decide when to call pauseRequests or resumeRequests. Each pause or resume resolves the request
 * manager again, so an activity or fragment host that is gone just makes the call a no-op.
 */
package loader

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Pauses and resumes the image requests of a page (its Glide request manager) while a list flings. */
class ImageLoadController(private val host: Any?) {
    /**
     * Readable from outside but changed only through markFling and markIdle.
     */
    var flinging = false
        private set

    fun markIdle() {
        flinging = false
    }

    fun markFling() {
        flinging = true
    }

    fun pauseRequests() {
        manager()?.pauseRequests()
    }

    fun resumeRequests() {
        manager()?.resumeRequests()
    }

    /**
     * FragmentActivity is checked before Context because an activity is also a Context, and this
     * branch must run first so a destroyed activity yields null. Glide rejects loads for a
     * destroyed activity. A fragment that is not added also yields null. Any other host type gives
     * null, so pause and resume do nothing.
     */
    private fun manager(): RequestManager? = when (host) {
        is FragmentActivity -> if (host.isDestroyed) null else Glide.with(host)
        is Fragment -> if (host.isAdded) Glide.with(host) else null
        is View -> Glide.with(host)
        is Context -> Glide.with(host)
        else -> null
    }
}
