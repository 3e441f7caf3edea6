package com.welreno.im.bridge

/** Whom a one-to-one chat is with: its IM account, name and uid. */
data class ChatTarget(val account: String, val name: String, val uid: String)
