package com.welreno.tests

/** A recent expert as the conversation list shows it. */
class RecentExpert(val uid: String, val head: String?, val name: String?)
