package unnamed

/**
 * The polishing card of one voice input, as the requests made for it see it: the id of the card
 * the server made (null until the server answers) and the sequence of the latest polishing
 * request. An answer counts only while the sequence it was asked under is still the latest.
 */
interface PolishCardInfo {
    val cardId: String?

    val sequence: Long

    fun isCurrentTask(taskId: Long): Boolean

    /** Keeps the polished text of a request, if the request is still the latest. */
    fun updateResult(taskId: Long, result: String)
}
