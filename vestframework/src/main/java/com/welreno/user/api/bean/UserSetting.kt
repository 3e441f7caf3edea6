package com.welreno.user.api.bean

/** The user's settings as the backend keeps them. */
class UserSetting
