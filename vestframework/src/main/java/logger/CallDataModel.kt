package logger

import com.obtenia.ydlcommon.base.BaseApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The call log kept on the device: lines appended to a file of the app's files. */
object CallDataModel {
    @JvmStatic
    fun getDateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmStatic
    fun writeToFile(text: String, fileName: String) {
        File(BaseApp.getApp().filesDir, fileName).appendText(text + "\n")
    }
}
