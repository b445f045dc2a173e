package unnamed

/**
 * The rules by which the session list's ding-receiver marks are written and cleared: a new ding
 * replaces a stored mark that is cleared or belongs to an older message, and a server confirmation
 * clears a mark only when both its ding id and message id match the stored ones.
 */
object MarkRules {

    fun shouldWriteMark(cleared: Boolean, oldStamp: Long, messageId: Long): Boolean =
        cleared || messageId >= oldStamp

    fun matchesConfirm(dingId: String, entryId: Long, confirmedDingId: String?, confirmedMessageId: Long): Boolean =
        dingId == confirmedDingId && entryId == confirmedMessageId
}
