/*
 * A mutable result passed from an action back to the row that asked for it, found by position.
 * Both constructors leave every field they don't set at its default.
 */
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
    /** The voice page's form: the post's states as they are before the action, and which action ([isClickedType]) it is. */
    constructor(followed: Boolean, blockState: Boolean, deleteState: Boolean, collected: Boolean, isLiked: Boolean, isClickedType: Int) :
        this(blockState = blockState, deleteState = deleteState) {
        // These run after the property initializers below, so the defaults don't overwrite them;
        // position stays -1.
        this.followed = followed
        this.isCollected = collected
        this.isLiked = isLiked
        this.isClickedType = isClickedType
    }

    /** Which action of [ActionConstants] (warm, collect, follow) asked. */
    var isClickedType: Int = 0
    var isLiked: Boolean = false
    var isCollected: Boolean = false
    /** Whether the poster is followed now. */
    var followed: Boolean = false

    /** The detail pages' name for [isCollected]. */
    var collected: Boolean
        /**
         * JvmName keeps this accessor pair from clashing on the JVM with the setCollected that
         * isCollected generates.
         */
        @JvmName("collectedState") get() = isCollected
        @JvmName("setCollectedState") set(value) { isCollected = value }

    /** The view model's name for [followed]. */
    var isFollowed: Boolean
        /**
         * For the same reason, this avoids a clash with the setFollowed that followed generates.
         */
        @JvmName("isFollowedState") get() = followed
        @JvmName("setFollowedState") set(value) { followed = value }
}
