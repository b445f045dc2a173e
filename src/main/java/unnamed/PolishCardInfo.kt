package unnamed

/**
 * The polishing card of one voice input, as the requests made for it see it: the id of the card
 * and the sequence that its polishing requests are asked under. An answer counts only while its
 * sequence is the card's. The voice manager sets neither (the card id stays null and every request
 * of one recording shares the sequence), so the answers of one recording all count.
 */
interface PolishCardInfo {
    val cardId: String?

    val sequence: Long

    fun isCurrentTask(taskId: Long): Boolean

    /** Keeps the polished text of a request, if the request is still the latest. */
    fun updateResult(taskId: Long, result: String)
}
