package com.welreno.im.bean

/** The team chat's assessment changed: its countdown banner stops until shown again. */
class TeamEvent
