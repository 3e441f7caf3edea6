package com.obtenia.media.view

/** Which course or FM item is playing, for the play reports; released with the main screen. */
class CourseReportManager {
    companion object {
        /** The id of the item playing, -1 for none. */
        var playingId: Int = -1

        fun release() {
            playingId = -1
        }
    }
}
