package focus

/** An interest category of the new-user focus list (UserApi.getFocusData); [isFocus] once the user picks it. */
class FocusItem {
    var id: String = ""
    var cateName: String = ""
    var des: String = ""
    var isFocus: Boolean = false
}
