/*
 * A Throwable subclass that carries only a message and no cause.
 */
package com.obtenia.ydlcommon.data.http

class ApiThrowable(msg: String) : Throwable(msg)
