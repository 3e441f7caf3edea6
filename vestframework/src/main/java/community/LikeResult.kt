package community

/** What an action on a post (like, follow, collect, delete, block) did, for the row that asked. */
class LikeResult(
    var position: Int = -1,
    var favoriteState: Boolean = false,
    var blockState: Boolean = false,
    var deleteState: Boolean = false,
    var isSocial: Boolean = false,
    var isCollect: Boolean = false
) {
    var isLiked: Boolean = false
    var isCollected: Boolean = false
    /** Whether the poster is followed now. */
    var followed: Boolean = false

    /** The view model's name for [followed]. */
    var isFollowed: Boolean
        @JvmName("isFollowedState") get() = followed
        @JvmName("setFollowedState") set(value) { followed = value }
}
