/*
 * A second message-only Throwable, separate by type so catch blocks can tell it apart.
 */
package com.obtenia.ydlcommon.data.http

class CustomThrowable(msg: String) : Throwable(msg)
