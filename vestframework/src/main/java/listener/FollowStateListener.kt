/*
 * Receives the LikeResult after a share-dialog action succeeds.
 */
package listener

import community.LikeResult

/** Told when an action of the share dialog (like, follow, block, delete) has gone through. */
interface FollowStateListener {
    fun stateIsSuccess(bean: LikeResult)
}
