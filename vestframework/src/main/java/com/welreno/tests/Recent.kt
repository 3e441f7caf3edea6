package com.welreno.tests

/** An expert the user talked to lately. */
class Recent(val uid: Int, val head: String?, val name: String?)
