package redpacket

/** The reply of UserApi.getRedPacketId. */
class RedPacketIdResponse
