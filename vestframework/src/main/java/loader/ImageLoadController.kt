package loader

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Pauses and resumes the image requests of one page ([host]: a Fragment, an Activity, a View or a
 * Context) while its list flings, and knows whether it is flinging.
 */
class ImageLoadController(host: Any) {
    private val requests: RequestManager = when (host) {
        is Fragment -> Glide.with(host)
        is Activity -> Glide.with(host)
        is View -> Glide.with(host)
        else -> Glide.with(host as Context)
    }

    var isFling = false
        private set

    fun markIdle() {
        isFling = false
    }

    fun markFling() {
        isFling = true
    }

    fun pauseRequests() = requests.pauseRequests()

    fun resumeRequests() = requests.resumeRequests()
}
