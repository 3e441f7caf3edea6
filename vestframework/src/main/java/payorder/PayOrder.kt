/*
 * payId is nullable and stays null until a reply fills it.
 */
package payorder

/** An order the pay screen pays from the tests entry: its pay id. */
class PayOrder {
    var payId: String? = null
}
