/*
 * Kinds of item the play reports cover; CourseReportManager holds the current one.
 */
package com.obtenia.media.view

/** What kind of item the play reports are about. */
enum class PlayTypeEnum {
    PLAY_TYPE_COURSE,
    PLAY_TYPE_FM
}
