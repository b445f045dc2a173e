/*
 * Immutable value grouping mid, cid, cardId, orgId and agentCode, with data-class equality.
 */
package unnamed

data class MessageToAudioConfig(
        val mid: Long,
        val cid: String?,
        val cardId: Long,
        val orgId: Long,
        val agentCode: String?
) {
}
