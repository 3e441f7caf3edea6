/*
 * Suspends the calling coroutine for 200 ms without blocking its thread.
 */
package com.dalvorix.starcomic.view.activity.book

import kotlinx.coroutines.delay

suspend fun waitBeforeFollow() { delay(200) }
