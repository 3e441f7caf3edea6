/*
 * payId is nullable and stays null until a reply sets it.
 */
package redpacket

/** The reply of UserApi.getRedPacketId: the order to pay for the red packet. */
class RedPacketIdResponse {
    var payId: String? = null
}
