package unnamed

/**
 * The node types of the app's rich-text format, and the sub-types each of them may carry. A
 * node is valid when its type is known and its sub-type is empty or one its type allows.
 */
object NodeSubTypeRules {
    private val SUB_TYPES: Map<String, Set<String>> = mapOf(
        "text" to setOf("code", "highlight"),
        "link" to setOf("card"),
        "image" to setOf("sticker"),
        "at" to setOf("all", "role"),
        "newLine" to emptySet(),
        "paragraphSpace" to emptySet(),
        "divider" to emptySet(),
        "quote" to emptySet(),
        "orderedList" to emptySet(),
        "unorderedList" to emptySet(),
        "video" to emptySet(),
        "skill" to emptySet(),
        "emotion" to emptySet()
    )

    @JvmStatic
    fun isValid(type: String?, subType: String?): Boolean {
        val allowed = SUB_TYPES[type ?: return false] ?: return false
        return subType.isNullOrEmpty() || subType in allowed
    }
}
