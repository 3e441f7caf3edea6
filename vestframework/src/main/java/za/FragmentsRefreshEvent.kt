package za

/** The tabs are to reload their content (after a new sign-in). */
class FragmentsRefreshEvent
