package com.obtenia.audioim.modular

/** How network quality is reported during a call: every [interval] seconds. */
class NetQualityConfig(val interval: Int)
