package unnamed

/** A page the agent asks to open: the message and room it belongs to, the target device and the url. */
class OpenUrlPayload(
    val schemaVersion: String,
    val messageId: String,
    val roomId: String,
    val deviceId: String,
    val url: String,
    val closeContext: CloseContext?
)
