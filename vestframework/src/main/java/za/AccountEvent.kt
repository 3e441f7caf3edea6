package za

/** The account's state changed: 1 signed out by another device, 2 the IM login to retry. */
class AccountEvent(private val status: Int) {
    fun status(): Int = status
}
