package imageloader

import android.content.Context
import com.bumptech.glide.Glide

/** Memory upkeep of the app's image cache (Glide). */
object ImageLoader {
    @JvmStatic
    fun clearMemory(context: Context) {
        Glide.get(context).clearMemory()
    }

    @JvmStatic
    fun trimMemory(context: Context, level: Int) {
        Glide.get(context).trimMemory(level)
    }
}
