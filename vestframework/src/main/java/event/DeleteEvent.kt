package event

/** A post of the lists was deleted. */
class DeleteEvent(val id: Int = 0)
