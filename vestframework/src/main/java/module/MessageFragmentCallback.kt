package module

import callback.SessionCallback

/** The chat fragment as its panels know it (the SessionCallback they are given). */
interface MessageFragmentCallback : SessionCallback
