package com.welreno.user.bean

/** The reply of MineApi.getRechargeId. */
class Recharge
