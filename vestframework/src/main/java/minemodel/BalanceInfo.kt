package minemodel

/** Reply data of a mine call (MineApi). */
class BalanceInfo
