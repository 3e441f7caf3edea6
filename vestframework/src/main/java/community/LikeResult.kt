package community

/** What an action on a post (like, follow, collect, delete, block) did, for the screen that asked. */
class LikeResult(
    var targetId: Int = 0,
    var targetType: Int = 0,
    var position: Int = -1
) {
    var isLiked: Boolean = false
    var isFollowed: Boolean = false
    var isCollected: Boolean = false
    var deleteState: Boolean = false
    var blockState: Boolean = false
}
