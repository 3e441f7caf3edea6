package bean

/** One of the topics a "want to know" chat card offers. */
data class WantToKnowBean(val title: String? = null)
