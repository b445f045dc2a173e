package unnamed

/**
 * Rich text read back from the clipboard: the visible text, the rich-text payload when the copy
 * carried one, its DLP status and the @-mentions it holds (users, outside users in order, roles).
 */
class RichTextCopyResult(
    val content: CharSequence?,
    val payloadV2: String?,
    val dlpStatus: Int,
    val atUidMap: Map<Long, String>?,
    val atOutsideUidMap: Map<Long, String>?,
    val atOutsideUidList: List<Long>?,
    val atRoleMap: Map<Long, String>?
)
