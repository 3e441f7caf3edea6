/*
 * A Throwable that carries an integer code and status alongside its message.
 */
package com.welreno.dynamic.common.tool

class ApiThrowable(
    var code: Int,
    var status: Int,
    msg: String
) : Throwable(msg)
