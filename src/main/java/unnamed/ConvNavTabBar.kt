package unnamed

/**
 * The nav tab bar of a conversation: the conversation it belongs to and the names of its tabs in
 * order.
 */
data class ConvNavTabBar(
    val cid: String,
    val tabNames: List<String> = emptyList()
)
