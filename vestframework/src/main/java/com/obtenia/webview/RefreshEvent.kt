package com.obtenia.webview

/** The pages are to load again: the new user's profile is filled in (EventBus). */
class RefreshEvent
