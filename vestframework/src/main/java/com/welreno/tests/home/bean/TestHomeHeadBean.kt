/*
 * Serializable holder for the test home header's nullable title.
 */
package com.welreno.tests.home.bean

import java.io.Serializable

data class TestHomeHeadBean(
        val title: String?
):Serializable
