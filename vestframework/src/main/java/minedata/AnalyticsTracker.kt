package minedata

/** Reply data of a mine call (MineApi). */
class AnalyticsTracker
