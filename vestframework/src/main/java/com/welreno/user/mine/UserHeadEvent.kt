package com.welreno.user.mine

/** Posted on the EventBus when the user's avatar may have changed. */
class UserHeadEvent(val isUpdated: Boolean)
