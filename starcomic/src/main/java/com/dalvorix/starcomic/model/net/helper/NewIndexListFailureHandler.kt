/*
 * Forwards a failed request's throwable unchanged to the onFailure callback given at construction.
 */
package com.dalvorix.starcomic.model.net.helper

internal class NewIndexListFailureHandler(
  private val onFailure: (Throwable) -> Unit
) : (Throwable) ->Unit {
  override fun invoke(exception: Throwable) {
    onFailure.invoke(exception)
  }
}
