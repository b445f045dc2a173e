package unnamed

/**
 * The polishing card state of one voice input; a new one is made for every recording, so answers
 * to the requests of an earlier recording no longer match it.
 */
class PolishCardData : PolishCardInfo {
    override var cardId: String? = null

    override var sequence: Long = 0L

    /** The polished text of the latest answer that counted. */
    var result: String? = null
        private set

    override fun isCurrentTask(taskId: Long): Boolean = taskId == sequence

    override fun updateResult(taskId: Long, result: String) {
        // Only an answer asked under the card's sequence is kept.
        if (isCurrentTask(taskId)) {
            this.result = result
        }
    }
}
