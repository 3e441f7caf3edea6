package payload

/** What a connect-exception command reports: the channel, when, whose call, and the message. */
data class ConnectRequestBody(
    var channelId: String,
    var timeStamp: String,
    var uid: String,
    var platform: String,
    var errorCode: String,
    var msg: String
)
