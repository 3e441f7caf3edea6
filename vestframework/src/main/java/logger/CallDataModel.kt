/*
 * Writes text lines to a named file under the app's internal files directory, and supplies a date
 * formatter for timestamps.
 */
package logger

import com.obtenia.ydlcommon.base.BaseApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The call log kept on the device: lines written to a file of the app's files. */
object CallDataModel {
    /**
     * Each read builds a new SimpleDateFormat. That class is not thread-safe, so callers never
     * share one instance.
     */
    @JvmStatic
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** Writes [text] as a line of [fileName], after its lines when [append], else in their place. */
    @JvmStatic
    fun writeLog(text: String, fileName: String, append: Boolean) {
        // The file is resolved under the app's filesDir on every call, so fileName is a path
        // relative to that directory.
        val file = File(BaseApp.getApp().filesDir, fileName)
        // A newline is always added. With append false, the file is replaced by this single line,
        // and it is created when missing in either mode.
        if (append) file.appendText(text + "\n") else file.writeText(text + "\n")
    }
}
