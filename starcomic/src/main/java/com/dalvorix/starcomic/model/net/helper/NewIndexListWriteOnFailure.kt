package com.dalvorix.starcomic.model.net.helper

/**
 * Failure handler for the new index list write-back; errors are dropped.
 */
internal object NewIndexListWriteOnFailure : (Throwable) -> Unit {
  override fun invoke(exception: Throwable) {
    // Failures of the write-back call are ignored.
  }

}
