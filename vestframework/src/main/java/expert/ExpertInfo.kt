/*
 * Holds a consultant as loaded for the chat, with public fields for Java callers. shareData starts
 * as an empty ShareData, so ConsultSession.updateInfo can read the card's fields without first
 * checking the card for null.
 */
package expert

/**
 * A consultant as the chat loads it (doctor/personalChat, consult/get-expert): the card to share and keep
 * (shareData), its doctorId (the calendar's and services' key), the consult and listen services offered, and for a blocked chat the tip and its link.
 */
class ExpertInfo {
    @JvmField var shareData: ShareData = ShareData()
    @JvmField var doctorId: String? = null
    @JvmField var consultService = false
    @JvmField var listenService = false
    @JvmField var tips: String? = null
    @JvmField var url: String? = null

    class ShareData {
        @JvmField var toUid: String? = null
        @JvmField var doctorName: String? = null
        @JvmField var cover: String? = null
    }
}
