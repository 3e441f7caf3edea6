/*
 * Queue of dialog factories, with the first added shown first. Each call to show takes the head
 * off the queue, builds its dialog for the activity and shows it.
 */
package com.obtenia.vestframework.advertisepop

import android.app.Activity
import android.app.Dialog

/**
 * The advert popups queued for the main screen. Adverts are not served here, so the queue fills
 * only when a caller adds to it; [show] shows the next one.
 */
object AdPopupManager {
    private val popups = ArrayList<(Activity) -> Dialog>()

    @JvmStatic
    fun getPopups(): MutableList<(Activity) -> Dialog> = popups

    @JvmStatic
    fun show(activity: Activity) {
        // The factory is removed before showing, so each popup appears once; an empty queue shows
        // nothing.
        if (popups.isNotEmpty()) popups.removeAt(0)(activity).show()
    }
}
