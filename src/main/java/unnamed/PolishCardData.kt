package unnamed

/**
 * The polishing card state of one voice input; a new one is made for every recording, so answers
 * to the requests of an earlier recording no longer match it.
 */
class PolishCardData : PolishCardInfo {
    override var cardId: String? = null

    override var sequence: Long = 0L

    /** The polished text of the latest request, once its answer came. */
    var result: String? = null
        private set

    override fun isCurrentTask(taskId: Long): Boolean = taskId == sequence

    override fun updateResult(taskId: Long, result: String) {
        // An answer to an older request must not replace the text of a newer one.
        if (isCurrentTask(taskId)) {
            this.result = result
        }
    }
}
