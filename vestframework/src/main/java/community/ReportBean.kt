package community

/** A report of a post or a user: what is reported and why. */
class ReportBean(var targetId: Int = 0, var targetType: Int = 0, var reportType: Int = 0)
