package focus

/** An interest category of the new-user focus list (UserApi.getFocusData). */
class FocusItem
