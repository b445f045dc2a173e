/*
 * The outcome of a send, with msgId, status and messageSent always set together.
 */
package unnamed

data class VoiceLowAdoptionSendResult(
  val msgId: String,
  val status: String,
  val messageSent: Boolean
) {

  companion object {
    fun fromMsgId(msgId: Long?): VoiceLowAdoptionSendResult {
      // Null, zero or negative ids become empty. So 42 gives "42", "success" and true, while 0
      // gives "", "failed" and false.
      val normalizedMsgId = msgId?.takeIf { it > 0L }?.toString().orEmpty()
      val hasMsgId = normalizedMsgId.isNotEmpty()
      return VoiceLowAdoptionSendResult(
        msgId = if (hasMsgId) normalizedMsgId else "",
        status = if (hasMsgId) "success" else "failed",
        messageSent = hasMsgId
      )
    }

    fun failed(): VoiceLowAdoptionSendResult {
      return VoiceLowAdoptionSendResult(
        msgId = "",
        status = "failed",
        messageSent = false
      )
    }
  }
}
